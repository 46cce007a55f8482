/*
 * Shows one page of at most 15 emojis out of a single list. The page index fixed in the
 * constructor offsets every position, so position 0 on page 2 maps to list index 30.
 */
package com.tg.live.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.charm.live.R;
import com.tg.live.entity.EmojiData;

public class EmojiAdapter extends BaseQuickAdapter<EmojiData.EmojiBean, BaseViewHolder> {

    private int page;

    public EmojiAdapter(@LayoutRes int layoutResId, int page) {
        super(layoutResId);
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiData.EmojiBean item) {
        convertEmoji(helper, item);
    }

    /**
     * Overridden so that base-class lookups by position get the paged item rather than the item at
     * the raw index.
     */
    @Override
    public EmojiData.EmojiBean getItem(int position) {
        return getEmojiAt(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // Items left after the earlier pages, capped at 15. With 40 emojis, page 0 shows 15 and
        // page 2 shows 10.
        return Math.min(mData.size() - page * 15, 15);
    }

    public EmojiData.EmojiBean getEmojiAt(int position) {
        return this.getData().get(this.page * 15 + position);
    }

    protected void convertEmoji(BaseViewHolder helper, EmojiData.EmojiBean item) {
        ImageView imageView = helper.getView(R.id.iv_icon);
        Glide.with(this.mContext).load(item.getPic()).into(imageView);
        helper.setText(R.id.tv_title, item.getName());
    }
}
