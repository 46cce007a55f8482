/*
 * Binds each HotTag to one item_danmu chip by writing its content text; null items leave the chip
 * untouched.
 */
package com.tg.live.ui.view.danmu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.charm.live.R;
import com.tg.live.entity.HotTag;

public class DanmuAdapter extends BaseQuickAdapter {

    public DanmuAdapter() {
        super(R.layout.item_danmu);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every list item is a HotTag; any other type throws ClassCastException.
        bindTag(helper, (HotTag) item);
    }


    protected void bindTag(BaseViewHolder holder, HotTag item) {
        if (item == null)
            return;

        // Appending "" means a null content shows as the text "null".
        holder.setText(R.id.item_danmu,item.getContent() + "");

    }



}
