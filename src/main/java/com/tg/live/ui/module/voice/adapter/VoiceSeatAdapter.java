/*
 * Binds the voice room seats. Seat 0 is drawn larger than the others, and a seat shows talking
 * only when its user is unlocked, not closed to talk and allowed to talk. When a click listener is
 * set, taps on the seat or boss image are passed to it with the seat and its position.
 */
package com.tg.live.ui.module.voice.adapter;

import android.view.View;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.VoiceTalkBinding;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.SystemUtils;
import com.zalveren.album.ItemClickListener;

import java.util.List;

public class VoiceSeatAdapter extends BaseBindingAdapter<VoiceSeatInfo, VoiceTalkBinding> {

    private ItemClickListener<VoiceSeatInfo> clickListener;

    public VoiceSeatAdapter(List<VoiceSeatInfo> list) {
        super(list, R.layout.rv_guest_layout);
    }


    public void setClickListener(ItemClickListener<VoiceSeatInfo> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(VoiceTalkBinding binding, VoiceSeatInfo bean, int position) {
        // The size is applied before bindUser, and the position is passed along for every seat
        // after the first.
        setSeatSize(binding.talkView, position);
        binding.talkView.bindUser(bean.getRoomUser(), position);
        // Locked, closed or non-talking users always show as silent, whatever isTalking reports.
        if (bean.getRoomUser().isLock() || bean.getRoomUser().isCloseTalk() || !bean.getRoomUser().isTalk()) {
            binding.talkView.setTalking(false);
        } else {
            binding.talkView.setTalking(bean.isTalking());
        }

        // Without a listener, no click handlers are attached.
        if (clickListener == null) return;

        View seatView = binding.talkView.findViewById(R.id.iv_seat);
        View bossView = binding.talkView.findViewById(R.id.iv_boss);
        // The seat image takes priority; the boss image gets the handler only when the seat image
        // is not visible.
        if (seatView != null && seatView.getVisibility() == View.VISIBLE) {
            seatView.setOnClickListener(v -> onSeatClick(bean, position, v));
        } else if (bossView != null && bossView.getVisibility() == View.VISIBLE) {
            bossView.setOnClickListener(v -> onBossClick(bean, position, v));
        }
    }

    private void onSeatClick(VoiceSeatInfo bean, int position, View v) {
        // Both handlers pass null as the first argument, so the listener can tell the two images
        // apart only by the view.
        clickListener.onItemClick(null, v, bean, position);
    }

    private void onBossClick(VoiceSeatInfo bean, int position, View v) {
        clickListener.onItemClick(null, v, bean, position);
    }

    private void setSeatSize(VoiceTalkView talkView, int position) {
        // Seat 0 is 50dp square; every other seat is 43dp and also gets its index.
        if (position == 0) {
            talkView.applySize(SystemUtils.dpToPx(50), SystemUtils.dpToPx(50), 0);
        } else {
            talkView.applySize(SystemUtils.dpToPx(43), SystemUtils.dpToPx(43), position);
        }
    }
}
