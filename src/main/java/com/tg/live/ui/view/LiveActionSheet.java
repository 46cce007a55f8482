/*
 * Shows a bottom sheet of live-stream controls. Each click may flip a flag in LiveActionStatus,
 * then the icons are redrawn and an EventLiveAction is posted on the default EventBus. The action
 * codes are: mute 1, camera 2, flash 3, filter talk 4, font size 5, gift switch 6 and beauty 7.
 * The flags are static, so their state carries over between sheets, and the gift flag is reloaded
 * from preferences for the current user each time a sheet is built.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tg.live.AppHolder;
import com.tg.live.entity.LiveActionStatus;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveActionSheet extends BottomSheetDialog implements View.OnClickListener {

    /**
     * beautyAdjustView and fontSizeView only send events; updateIcons never changes their icons.
     */
    private final TextView muteView, beautyAdjustView, flashView, filterTalkView, fontSizeView, giftSwitchView;

    public LiveActionSheet(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_live_action, null);
        setContentView(view);

        muteView = view.findViewById(R.id.mute);
        TextView changeCameraView = view.findViewById(R.id.change_camera);
        flashView = view.findViewById(R.id.flash);
        filterTalkView = view.findViewById(R.id.filter_talk);
        muteView.setOnClickListener(this);
        changeCameraView.setOnClickListener(this);
        flashView.setOnClickListener(this);
        filterTalkView.setOnClickListener(this);
        fontSizeView = view.findViewById(R.id.font_size);
        fontSizeView.setOnClickListener(this);
        giftSwitchView = view.findViewById(R.id.gift_switch);
        giftSwitchView.setOnClickListener(this);
        beautyAdjustView = view.findViewById(R.id.beauty_adjust);
        beautyAdjustView.setOnClickListener(this);

        // The key includes the user idx, so user 42 reads "gift_type42". It defaults to false and
        // is only read here.
        LiveActionStatus.isGiftType = PrefUtils.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false);

        // Sets the icons to match the flags before the sheet is first shown.
        updateIcons();
        ((View) view.getParent()).setBackgroundResource(R.color.transparent);
        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
            SystemUtils.setTranslucentStatusBar(getWindow());
        }
    }

    @Override
    public void onClick(View v) {
        // The event is posted for every click. For an id the switch does not handle, it is posted
        // without setAction being called.
        EventLiveAction event = new EventLiveAction();
        int id = v.getId();
        switch (id) {
            case R.id.mute:
                LiveActionStatus.isMute = !LiveActionStatus.isMute;
                updateIcons();
                event.setAction(1);
                event.setValue(LiveActionStatus.isMute);
                break;
            case R.id.beauty_adjust:
                event.setAction(7);
                break;
            case R.id.change_camera:
                LiveActionStatus.isFrontCamera = !LiveActionStatus.isFrontCamera;
                event.setAction(2);
                event.setValue(LiveActionStatus.isFrontCamera);
                break;
            case R.id.flash:
                LiveActionStatus.isFlashLight = !LiveActionStatus.isFlashLight;
                event.setAction(3);
                event.setValue(LiveActionStatus.isFlashLight);
                break;
            case R.id.filter_talk:
                LiveActionStatus.isFilterTalk = !LiveActionStatus.isFilterTalk;
                event.setAction(4);
                event.setValue(LiveActionStatus.isFilterTalk);
                break;
            case R.id.font_size:
                event.setAction(5);
                // Font size sends the current isFontSize value without flipping it.
                event.setValue(LiveActionStatus.isFontSize);
                break;
            case R.id.gift_switch:
                LiveActionStatus.isGiftType = !LiveActionStatus.isGiftType;
                event.setAction(6);
                event.setValue(LiveActionStatus.isGiftType);
                break;
        }
        updateIcons();
        EventBus.getDefault().post(event);
    }

    /**
     * The front camera check runs first and can disable the flash view. In that case the flash
     * icon stays at icon_no_flash whatever isFlashLight holds, because the isFlashLight branch is
     * skipped.
     */
    private void updateIcons() {
        if (LiveActionStatus.isMute) {
            muteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_mute, 0, 0);
        } else {
            muteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_mute, 0, 0);
        }
        // The flash is unavailable while the front camera is in use
        if (LiveActionStatus.isFrontCamera) {
            flashView.setEnabled(false);
            flashView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_flash, 0, 0);
        } else {
            flashView.setEnabled(true);
        }
        if (flashView.isEnabled()) {
            if (LiveActionStatus.isFlashLight) {
                flashView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_flash, 0, 0);
            } else {
                flashView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_flash, 0, 0);
            }
        }
        if (LiveActionStatus.isFilterTalk) {
            filterTalkView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_at, 0, 0);
        } else {
            filterTalkView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_all, 0, 0);
        }

        if (LiveActionStatus.isGiftType) {
            giftSwitchView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_type_close, 0, 0);
        } else {
            giftSwitchView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_gift_type, 0, 0);
        }
    }

}
