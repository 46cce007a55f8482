/*
 * Lists the users on mic in the gift panel, showing each one's photo with a number badge, and a
 * highlighted border and badge when the user is checked.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.graphics.Color;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.MicroUserBinding;
import com.tg.live.entity.GiftRoomUser;
import com.tg.live.util.SystemUtils;

import java.util.List;

public class GiftPanelMicroAdapter extends BaseBindingAdapter<GiftRoomUser, MicroUserBinding> {

    private Activity activity;

    public GiftPanelMicroAdapter(List<GiftRoomUser> items, Activity activity) {
        super(items, R.layout.gift_panel_micro_item);
        this.activity = activity;
    }

    @Override
    public void convert(MicroUserBinding binding, GiftRoomUser item, int position) {
        binding.microHead.setImage(item.getRoomUser().getPhoto());
        // Both branches set the border, badge background and text colour so a recycled row never
        // keeps the other state; a checked user gets a 3dp border.
        if (item.isCheck()){
            binding.microHead.updateBorder(SystemUtils.dpToPx(3f),Color.parseColor("#fffc2e5a"));
            binding.microNum.setBackground(activity.getResources().getDrawable(R.drawable.gift_panel_micro_num));
            binding.microNum.setTextColor(activity.getResources().getColor(R.color.white));
        }else {
            binding.microHead.updateBorder(0,0);
            binding.microNum.setBackground(activity.getResources().getDrawable(R.drawable.unselect_micro_num));
            binding.microNum.setTextColor(activity.getResources().getColor(R.color.user_info_title));
        }
        // phoneNo 1 gets a fixed label; every other user shows phoneNo - 1 through the micro_num
        // string, so phoneNo 3 shows 2.
        if (item.getRoomUser().getPhoneNo() == 1){
            binding.microNum.setText("主持");
        }else {
            binding.microNum.setText(activity.getResources().getString(R.string.micro_num,(item.getRoomUser().getPhoneNo() - 1)));
        }

    }
}
