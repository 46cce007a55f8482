/*
 * A centered dialog prompting the user to bind a phone number. A tap on either bind image opens
 * PhoneActivity in bind mode, and any click closes the dialog. The optional BindStatusListener is
 * told about a close tap and again on every dismissal.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.ClickPhotoViewsBinding;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.util.SystemUtils;

public class RechargeBindDF extends BaseDialogFragment implements View.OnClickListener {


	private ClickPhotoViewsBinding binding;
	/**
	 * Held only in a field, so it is lost if the fragment is recreated and must be set again by
	 * the caller.
	 */
	private BindStatusListener bindListener;

	public static RechargeBindDF newInstance() {
		RechargeBindDF fragment = new RechargeBindDF();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// Each guard returns early, leaving the window at its default size instead of 332×462 dp.
		if (dialog == null) {
			return;
		}
		if (getActivity()==null){
			return;
		}
		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = SystemUtils.dpToPx(332);
		attributes.height = SystemUtils.dpToPx(462);
		attributes.gravity = Gravity.CENTER;
		// Applies the popwin_anim_style enter and exit animation to the dialog window.
		attributes.windowAnimations = R.style.popwin_anim_style;
		window.setAttributes(attributes);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil
				.inflate(inflater, R.layout.recharge_df, container, false);
		binding.setClickListener(this);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts the icon_voice_click animated image on the second photo view.
		binding.photoViewSecond.setwebpAnim(R.drawable.icon_voice_click);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_phone_bind:
			// Both the bind icon and the hand image fall through to the same block and open
			// PhoneActivity with phone_action set to bind.
			case R.id.iv_hand: {
				Intent intent = new Intent(getActivity(), PhoneActivity.class);
				intent.putExtra("phone_action", "bind");
				startActivity(intent);
			}
			break;
			case R.id.iv_close:
				if (bindListener != null) {
					bindListener.bindStatus();
				}
				break;
		}
		// Runs for every click, including ids not listed, so any tap closes the dialog.
		dismiss2();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Fires on every dismissal, whether caused by a bind tap, a close tap or otherwise.
		if (bindListener != null) {
			bindListener.bindStatus();
		}
	}

	public void setBindListener(BindStatusListener bindListener) {
		this.bindListener = bindListener;
	}

	public interface BindStatusListener {
		public void bindStatus();
	}
}
