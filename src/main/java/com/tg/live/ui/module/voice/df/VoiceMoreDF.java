/*
 * Shows a full-width panel of extra room functions at the bottom-end with no background dim. Each
 * icon click in onClick records an event, opens another dialog or page, or toggles a mute flag
 * held in VoiceRoom. onViewCreated sets icon visibility from the current user's role and config
 * entry 13. Observers on VoiceRoom's mute LiveData and on LuckyWinManager's empty state keep it
 * current. The mute toggles make a round trip: a click posts the negated selected state, and the
 * observer sets the icon's selected state once the value arrives.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.LotteryBoxBinding;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.df.LucklyBoxDF;
import com.tg.live.ui.df.WinMultipleDF;
import com.tg.live.ui.df.WinningAssistantDF;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.util.LuckyWinManager;

public class VoiceMoreDF extends BaseDialogFragment implements View.OnClickListener {
    private LotteryBoxBinding binding;
    private RoomUser currentUser;

    public static VoiceMoreDF newInstance() {
        return new VoiceMoreDF();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Each window lookup is guarded, so nothing is changed if the dialog, activity or window
        // is absent.
        if (dialog == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        setWindowLayout(Gravity.BOTTOM | Gravity.END, width, height);
        window.setAttributes(params);
        // A dim amount of 0 leaves the screen behind the panel undimmed.
        window.setDimAmount(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_more_function, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Config entry 13 equal to "1000" decides whether the new-year and lucky-star icons are
        // shown.
        String value = ConfigManager.getInstance().getConfigData(13);
        currentUser = VoiceRoom.getInstance().getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        // The room-setting icon is visible only to a current user who is a voice manager; a
        // missing user hides it.
        binding.ivRoomSet.setVisibility(currentUser != null && currentUser.isVoiceManager() ? View.VISIBLE : View.GONE);
        binding.ivNewYear.setVisibility(TextUtils.equals(value, "1000") ? View.VISIBLE : View.GONE);
        binding.ivLuckyStar.setVisibility(TextUtils.equals(value, "1000") ? View.VISIBLE : View.GONE);
        binding.ivNewYear.setwebpAnim(R.drawable.active_newyear);

        // Once the box state is delivered, updateBoxVisibility can hide the new-year icon again
        // even when config allows it.
        observeBoxState();
        if (currentUser != null && currentUser.isVoiceManager()) {
            binding.ivRoomSet.setVisibility(View.VISIBLE);
        }



        // These observers use the view lifecycle, so updates stop when the panel's view is
        // destroyed.
        VoiceRoom.getInstance().getMuteLiveData().observe(getViewLifecycleOwner(), this::updateTalkState);
        VoiceRoom.getInstance().getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(),this::updateMuteRoomState);

    }

    /**
     * 更新是否静音
     */
    private void updateTalkState(Boolean muting){
        // The personal mute icon is shown only while the current user holds an anchor seat, and
        // its selection is left unchanged while no mute value is set.
        RoomUser anchor = VoiceRoom.getInstance().getAnchorWithId(AppHolder.getInstance().getUserIdx());
        binding.ivVoice.setVisibility(anchor != null ? View.VISIBLE : View.GONE);
        if (muting != null) {
            binding.ivVoice.setSelected(muting);
        }
    }

    /**
     * 更新全员是否静音
     */
    private void updateMuteRoomState(Boolean muting){
        if(muting != null){
            binding.ivRoomVoice.setSelected(muting);
        }
    }


    /**
     * 监听宝箱入口状态
     */
    private void observeBoxState() {
        // This observer is bound to the fragment's own lifecycle rather than the view's.
        LuckyWinManager.getInstance().getEmptyState().observe(this, this::updateBoxVisibility);
    }

    /**
     * 更新宝箱入口显示状态
     */
    private void updateBoxVisibility(Boolean isEmpty) {
        // The new-year icon shows only when the box is not empty and config entry 13 equals
        // "1000".
        binding.ivNewYear.setVisibility(!isEmpty && TextUtils.equals(ConfigManager.getInstance().getConfigData(13), "1000") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                EventTracker.getInstance().track(new ClickParam("party_voice_share_click"));
                // Only posts a share request to VoiceRoom, leaving the sharing itself to its
                // observer.
                VoiceRoom.getInstance().getIsShareLiveData().postValue(true);
                break;
            case R.id.iv_box_activity:
                new LucklyBoxDF().show(getActivity().getSupportFragmentManager());
                dismiss2();

                break;
            case R.id.iv_lucky_star:
                Intent intentLucky = new Intent(getActivity(), WebActivity.class);
                intentLucky.putExtra("web_type", "web_luck_star");
                startActivity(intentLucky);
                break;
            case R.id.iv_winning_multiple:
                new WinMultipleDF().show(getActivity().getSupportFragmentManager());

                dismiss2();
                break;
            case R.id.iv_winning_assistant:
                WinningAssistantDF.newInstance().show(getActivity().getSupportFragmentManager());

                dismiss2();

                break;

            case R.id.iv_room_set:  //房间设置
                Intent intent = new Intent(getActivity(), RoomSettingActivity.class);
                // isMaster is true for led 100 or level 130, and isOwner also holds for led 60.
                // currentUser is non-null here because the icon is hidden otherwise.
                intent.putExtra("isMaster", currentUser.getLed() == 100 || currentUser.getLevel() == 130);
                intent.putExtra("isOwner", (currentUser.getLed() == 100 || currentUser.getLed() == 60 || currentUser.getLevel() == 130));
                startActivity(intent);
                dismiss2();
                break;
            case R.id.iv_voice: //个人静音
                // Posts the opposite of the icon's current state; updateTalkState applies the new
                // selection when the value is delivered.
                VoiceRoom.getInstance().getMuteLiveData().postValue(!v.isSelected());
                break;
            case R.id.iv_room_voice: //全员静音
                // updateMuteRoomState applies the new selection when this posted value is
                // delivered.
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().postValue(!v.isSelected());
                break;
            default:
                // Any other clicked id just closes the panel.
                dismiss2();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
