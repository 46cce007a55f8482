/*
 * A bottom dialog that lets the user start a video live or a voice live. The video path checks, in
 * order: guest status, rapid clicks, network, device capability and camera/microphone permission,
 * then enterRoom. When the limit config is 1, enterRoom also requires certification. The voice
 * path fetches voice-live info and branches on the state of the first entry. Every path that
 * reaches a final action ends with dismiss2.
 */
package com.tg.live.ui.df;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.ClickImageTextBinding;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.VoiceLive;
import com.tg.live.entity.event.EventLivePreview;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.net.errors.ErrorConsumer;
import com.tg.live.permission.EasyPermissions;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.RoomManageActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.fragment.AuthCheckDialogFragment;
import com.tg.live.ui.fragment.AuthOpenDialogFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.PermissionUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class OptionPlayDF extends BaseDialogFragment implements View.OnClickListener {

	@Override
	public void onStart() {
		super.onStart();
		// Full width and 200 dp tall, anchored to the bottom of the screen.
		setWindowLayout(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(200));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ClickImageTextBinding binding = DataBindingUtil
				.inflate(inflater, R.layout.option_play_df, container, false);
		// One listener serves every clickable view in the layout; onClick dispatches by view id,
		// and unknown ids do nothing.
		binding.setClickListener(this);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_video:
				startLive();
				break;
			case R.id.tv_voice:
				loadVoiceLive();
				break;
			case R.id.iv_close:
				dismiss2();
				break;
		}
	}

	private void startLive() {
		// Guests are sent to the bind dialog before the throttle check, so their taps are never
		// throttled or tracked.
		if (AppHolder.getInstance().isGuest()) {
			GuestBindDF.newInstance(false)
					.showIfAllowed(getActivity().getSupportFragmentManager());
			return;
		}
		// The throttle sits before tracking, so rapid repeat taps are not counted as start clicks.
		if (ClickThrottle.isRapidClick()) {
			return;
		}
		EventTracker.getInstance().track(new ClickParam("main_startLive_click"));
		if (!NetworkUtil.isConnected()) {
			ToastUtil.showResToast(R.string.no_network_connect);
			return;
		}

		// pass[0] means the device supports live streaming and pass[1] means it has enough memory;
		// only the first failing check is reported.
		boolean[] pass = SystemUtils.checkDeviceLevel(getActivity());
		if (!pass[0]) {
			ToastUtil.showResToast(R.string.live_not_support);
			return;
		} else if (!pass[1]) {
			ToastUtil.showResToast(R.string.live_memory_not_enough);
			return;
		}

		// If either permission is missing, both are requested with code 103. A grant continues to
		// enterRoom, and a denial shows the rationale and closes.
		if (!PermissionUtil.canRecordAudio() || !PermissionUtil.canUseCamera()) {
			EasyPermissions.with(getActivity())
					.setForceRequest(true)
					.requestCode(103)
					.permission(Manifest.permission.CAMERA)
					.permission(Manifest.permission.RECORD_AUDIO)
					.onGranted(this::onPermissionGranted)
					.onDenied(this::onPermissionDenied)
					.request();
		} else {
			enterRoom();
		}
	}

	private void onPermissionGranted(List<String> perms) {
		enterRoom();
	}

	private void onPermissionDenied(List<String> perms) {
		showPermissionDenied();
	}

	private void showPermissionDenied() {
		EasyPermissions.showRationaleDialog(getActivity(), R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
		dismiss2();
	}

	private void enterRoom() {
		//限制视频直播
		int authStatus = AppHolder.getInstance().userInfo.getCertifiedStatus();

		// With limit 1, certified status 1 enters the room, status 0 opens the certification check
		// dialog, and any other value opens the certification opening dialog. Without the limit,
		// the user enters directly.
		if (ConfigManager.getInstance().getLimit() == 1) {
			//认证成功
			if (authStatus == 1) {
				// EventLivePreview is posted before RoomActivity starts, so subscribers hear about
				// it first.
				EventBus.getDefault().post(new EventLivePreview());
				startActivity(new Intent(getActivity(), RoomActivity.class));
			} else if (authStatus == 0) {
				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(new AuthCheckDialogFragment(), "AuthCheckDialogFragment");
				fragmentTransaction.commit();
			} else {

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.add(new AuthOpenDialogFragment(), "AuthOpenDialogFragment");
				fragmentTransaction.commit();

			}

		} else {
			EventBus.getDefault().post(new EventLivePreview());
			startActivity(new Intent(getActivity(), RoomActivity.class));
		}
		// Reached on every branch, so the option dialog always closes after enterRoom.
		dismiss2();
	}

	private void loadVoiceLive() {
		// The request is bound to this fragment's lifecycle through RxLife and addDisposable, and
		// its result is delivered on the main thread.
		addDisposable(RxHttp.get("v3_7_3/GetVoiceLiveInfo.aspx")
				.setDomainToMobileIfAbsent()
				.add("useridx", AppHolder.getInstance().getUserIdx())
				.asResponseList(VoiceLive.class)
				.as(RxLife.asOnMain(this))
				.subscribe(this::onVoiceLiveLoaded, (ErrorConsumer) this::onLoadError));
	}

	private void onVoiceLiveLoaded(List<VoiceLive> lives) throws Exception {
		// A null or empty list does nothing, and the dialog stays open.
		if (lives != null && lives.size() > 0) {

			handleLiveState(lives.get(0));
		}

	}

	private boolean onLoadError(Throwable throwable) throws Exception {
		ToastUtil.showToast(throwable.getMessage());
		return false;
	}

	private void handleLiveState(VoiceLive bean) {
		// States 1 to 4 enter the voice room, open room management, open a web page, or show a
		// pending-review toast; any other state only closes the dialog.
		if (bean.getState() == 1) {
			RoomNavigator.enterVoiceRoom(getContext(), bean);
		} else if (bean.getState() == 2) {
			startActivity(new Intent(getActivity(), RoomManageActivity.class));
		} else if (bean.getState() == 3) {
			openBannerUrl(bean.getUrl());
		} else if (bean.getState() == 4) {
			ToastUtil.showToast("房间申请还没通过，再等一等吧~");
		}
		dismiss2();
	}

	private void openBannerUrl(String url) {
		String str = "";

		// Builds "<useridx>|token=<token>|from=androidhotad|index=1"; for example, user 123 with
		// token abc gives "123|token=abc|from=androidhotad|index=1".
		str += "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=androidhotad|index=1";

		byte[] encrypted = AesCipher.encryptWithKey("".getBytes(), str.getBytes());
		// The ciphertext is Base64-encoded without line breaks and then URI-escaped. If encryption
		// returns null, the URL opens with no token appended.
		String token = encrypted == null ? "" : "?token=" + Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
		Intent intent = new Intent(getActivity(), WebActivity.class);
		intent.putExtra("web_url", url + token);
		intent.putExtra("web_type", "web_banner");
		startActivity(intent);
	}

}
