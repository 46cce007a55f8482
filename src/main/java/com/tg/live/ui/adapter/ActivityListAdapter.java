/*
 * Binds each AdInfo to one row of actv_list_layout: picture, title, start time and a state image.
 */
package com.tg.live.ui.adapter;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.AvatarItemBinding;
import com.tg.live.entity.AdInfo;

import java.util.List;

public class ActivityListAdapter extends BaseBindingAdapter<AdInfo, AvatarItemBinding> {

    public ActivityListAdapter(List<AdInfo> datas) {
        super(datas, R.layout.actv_list_layout);
    }

    @Override
    protected void convert(AvatarItemBinding binding, AdInfo item, int position) {
        binding.avatarView.setImage(item.getPic());
        binding.nameText.setText(item.getTitle());
        binding.timeText.setText(item.getStartTime());
        // Only state 1 shows activ_doing; every other value shows activ_finish.
        if (item.getState() == 1) {
            binding.imageView.setImageResource(R.drawable.activ_doing);
        } else {
            binding.imageView.setImageResource(R.drawable.activ_finish);
        }
    }
}
