/*
 * Binds each RoomHome to a row that shows a head image and a nickname.
 */
package com.tg.live.ui.adapter;

import android.util.Base64;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.charm.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;

public class FollowTopAdapter extends BaseQuickAdapter<RoomHome, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, RoomHome item) {
        bindTop(holder, item);
    }

    protected void bindTop(BaseViewHolder holder, RoomHome item) {
        // Nicknames arrive Base64-encoded. They are decoded with default flags and turned back
        // into text with the platform default charset.
        holder.setText(R.id.anchor_name, new String(Base64.decode(item.getNickname().getBytes(), Base64.DEFAULT)));
        CircleImageView headView = holder.getView(R.id.anchor_head);
        headView.setImage(item.getHeadImg());
    }

    protected FollowTopAdapter() {
        // The base class gets layout id 0.
        super(0);
    }
}
