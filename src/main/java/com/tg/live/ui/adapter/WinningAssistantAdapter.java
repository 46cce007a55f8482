/*
 * Binds each WinningData to a row: Glide loads the gift image from its URL, and the time and
 * number go into two text views.
 */
package com.tg.live.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.charm.live.R;
import com.tg.live.entity.WinningData;

public class WinningAssistantAdapter extends BaseQuickAdapter<WinningData, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, WinningData item) {
        bindWinning(helper, item);
    }

    protected void bindWinning(BaseViewHolder holder, WinningData item) {
        ImageView imageView = holder.getView(R.id.iv_gift);
        Glide.with(this.mContext).load(item.getUrl()).into( imageView);
        // setText returns the holder, so both texts are set in one chain.
        holder.setText(R.id.tv_winning_time, item.getTime()).setText(R.id.tv_winning_num, item.getNum());
    }

    protected WinningAssistantAdapter() {
        // The base class gets layout id 0.
        super(0);
    }
}
