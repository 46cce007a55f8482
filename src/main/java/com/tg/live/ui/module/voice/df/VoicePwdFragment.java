/*
 * Collects a voice room password before entry. The user types into a VoicePwView, and tvHint is
 * enabled only when the input is 4 characters long. Confirm sends the typed password with true;
 * cancel sends an empty one with false, hides the keyboard and leaves the room through the host
 * VoiceActivity. A PasswordKeyboardHelper reports keyboard visibility, which shifts the keyboard
 * layout up by a fixed margin.
 */
package com.tg.live.ui.module.voice.df;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.binding.VoicePasswordBinding;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.view.VoicePwView;
import com.tg.live.util.BitmapUtil;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.PasswordKeyboardHelper;
import com.tg.live.util.SystemUtils;

public class VoicePwdFragment extends BaseFragment implements View.OnClickListener, VoicePwView.EditStatusListener {
    private VoicePasswordBinding binding;
    private PasswordKeyboardHelper keyboardHelper;

    public static VoicePwdFragment newInstance() {
        Bundle args = new Bundle();
        VoicePwdFragment fragment = new VoicePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_password_verfy, container, false);
        binding.setClickListener(this);
        Log.d("pwd_debug","密码1");
        // The root background is built from the host activity.
        binding.rootLayout.setBackground(BitmapUtil.createBackground(getActivity()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.voicePwView.setEditStatusListener(this);
        // The helper is attached to the password view, and its listener drives
        // onKeyboardHeightChanged.
        keyboardHelper = new PasswordKeyboardHelper(binding.voicePwView);
        keyboardHelper.setKeyboardListener(this::onKeyboardHeightChanged);

        Log.d("pwd_debug","密码2");

    }

    private void onKeyboardHeightChanged(boolean visible, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.layoutKeyboard.getLayoutParams();
        // The reported height is ignored; the bottom margin is 100dp while the keyboard is visible
        // and 0 otherwise.
        int bottomHeight = visible ? SystemUtils.dpToPx(100.0F) : 0;
        params.setMargins(0, 0, 0, bottomHeight);
        binding.layoutKeyboard.setLayoutParams(params);
        // Clears VoiceRoom's soft-key flag on every keyboard change, whether shown or hidden.
        VoiceRoom.getInstance().setIfSoftKey(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard when the view goes away.
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure: // 确定
                // Sends whatever has been typed; the length is not checked here.
                BaseSocket.getInstance().voiceEnterPwd(binding.voicePwView.getInputPw(), true);
                break;
            case R.id.tv_cancel: // 退出
                BaseSocket.getInstance().voiceEnterPwd("", false);

                KeyboardUtils.hideKeyboard(getActivity());
                if (getActivity() != null)
                    ((VoiceActivity) getActivity()).exitRoom();
                break;
        }
    }

    public void releaseKeyboard(){
        // keyboardHelper exists only after onViewCreated, so this does nothing before then.
        if(keyboardHelper != null){
            keyboardHelper.setKeyboardListener(null);
        }
    }


    @Override
    public void onInputLengthChanged(int length) {
        // Example: after 3 characters tvHint is disabled, and after 4 it is enabled.
        binding.tvHint.setEnabled(length == 4);
    }



}
