/*
 * An invitation dialog asks the user to join a voice room described by a serialized VoiceOnline
 * argument, showing the host's photo and name. A once-per-second countdown starts as the view is
 * built. It lets the user skip after the first five seconds and dismisses the dialog when it
 * reaches zero. Accepting logs an analytics event, clears AppHolder's cached voice-online list,
 * opens the room and dismisses.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.CircleHeadBinding;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.RoomNavigator;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class VoiceInviteDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private CircleHeadBinding binding;

    private VoiceOnline voiceOnline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle throws from requireNonNull. A missing "voice_online" entry
        // leaves voiceOnline null, and the countdown setup then fails when it reads the host's
        // photo.
        voiceOnline = (VoiceOnline) Objects.requireNonNull(getArguments()).getSerializable("voice_online");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_invite_dialog, container, false);
        binding.setClickListener(this);
        // The countdown runs from onCreateView, after inflation, because it writes to binding
        // views that only exist once the layout is inflated.
        startCountdown();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids are matched through the click listener set on the data binding. The accept path
        // sends the MobclickAgent event and clears the cached list before navigating, then closes
        // this dialog.
        if (id == R.id.btn_ok) {
            MobclickAgent.onEvent(getContext(), "accept_click");
            AppHolder.voiceOnlineList = null;
            RoomNavigator.openVoiceRoom(getActivity(), voiceOnline);
            dismiss2();
        } else if (id == R.id.tv_count_down) {
            dismiss2();
        }
    }

    private void startCountdown() {
        binding.circleHead.setImage(voiceOnline.getMasterphoto());
        binding.tvWordInvite.setText(getString(R.string.word_invite, voiceOnline.getMastername()));
        // interval emits 0, 1, 2 and so on, one per second, the first at once. The subscription
        // goes through RxLife.asOnMain(this), tying the ticks to this fragment.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(this::onCountdownTick);
    }

    private void onCountdownTick(Long aLong) throws Exception {
        // Tick n leaves 30 - n seconds. Ticks 0 to 4 show 30 down to 26 with the label disabled.
        // From tick 5, at 25, the skip text appears and the label is enabled. Tick 30 reaches 0
        // and dismisses.
        long left = 30 - aLong;
        if (left <= 25) {
            binding.tvVoiceInvite.setText("跳过 " + left + "秒");
            binding.tvVoiceInvite.setEnabled(true);
        } else {
            binding.tvVoiceInvite.setText(left + "秒");
            binding.tvVoiceInvite.setEnabled(false);
        }
        // Dismissal happens only at exactly zero.
        if (left == 0) {
            dismiss2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
