/*
 * Binds the room background choices: each card loads its image and shows its name. A bean whose
 * selected value is 1 gets yellow text and a border; every other bean gets white text and no
 * border.
 */
package com.tg.live.ui.module.voice.adapter;

import android.content.Context;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.BorderedNameBaseBinding;
import com.tg.live.entity.VoiceBg;

import java.util.List;

public class RoomBgAdapter extends BaseBindingAdapter<VoiceBg.BgInfoBean, BorderedNameBaseBinding> {

    private Context context;

    public RoomBgAdapter(Context context, List<VoiceBg.BgInfoBean> list) {
        super(list, R.layout.item_room_bg);
        this.context = context;
    }

    @Override
    protected void convert(BorderedNameBaseBinding binding, VoiceBg.BgInfoBean bean, int position) {
        StringBuilder img = new StringBuilder(bean.getImgBg());
        int indexOf = img.indexOf("http://");
        if (indexOf == -1 && img.indexOf("https://") == -1) {
            img.insert(0, "http://");
        }
        binding.background.setImage(img.toString());
        binding.name.setText(bean.getBgName());

        // Both branches set the colour and the border, because recycled bindings may still show
        // the last card's state.
        if (bean.getSelected() == 1) {
            binding.name.setTextColor(context.getResources().getColor(R.color.color_FECD0A));
            binding.border.setBackground(context.getResources().getDrawable(R.drawable.bg_select_border));
        } else {
            binding.name.setTextColor(context.getResources().getColor(R.color.white));
            binding.border.setBackground(null);
        }
    }


}
