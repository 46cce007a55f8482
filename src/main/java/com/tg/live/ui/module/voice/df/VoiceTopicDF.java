/*
 * Shows the room's topic title and content in a centered 300 by 375 dp dialog, taken from
 * VoiceRoom's room-info LiveData and refreshed each time that value changes.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.BaseTitleTopicBinding;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.util.SystemUtils;

public class VoiceTopicDF extends BaseDialogFragment {
    private BaseTitleTopicBinding binding;

    public static VoiceTopicDF newInstance() {
        Bundle args = new Bundle();
        VoiceTopicDF fragment = new VoiceTopicDF();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        int width = SystemUtils.dpToPx(300.0F);
        int height = SystemUtils.dpToPx(375.0F);
        setWindowLayout(Gravity.CENTER, width, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_topic, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the fragment's own lifecycle, so values arrive once the fragment is started.
        VoiceRoom.getInstance().getRoomInfoLiveData().observe(this, this::bindRoomInfo);
    }

    /**
     * 绑定房间信息
     */
    private void bindRoomInfo(VoiceRoomInfo roomInfo) {
        // A null room info leaves the current texts unchanged.
        if (roomInfo != null) {
            String ttitle = roomInfo.getRoomNotifyTitle();
            // A null or empty title falls back to a fixed placeholder string, while the content is
            // set as given.
            binding.titleText.setText(TextUtils.isEmpty(ttitle) ? "暂未设置本期话题" : ttitle);
            binding.topicText.setText(roomInfo.getRoomNotifyContent());
        }
    }
}
