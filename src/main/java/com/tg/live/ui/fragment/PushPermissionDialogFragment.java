/*
 * Dialog asking the user to allow push notifications: it drops the title, applies a custom
 * background and inflates a single settings button. If the "notification" argument is true, the
 * button opens the system details screen for this app; otherwise it opens the in-app
 * SettingActivity, and either way the dialog then dismisses.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.ui.activity.SettingActivity;

public class PushPermissionDialogFragment extends DialogFragment implements View.OnClickListener {

  private boolean fromNotification;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // requestWindowFeature has to run before the dialog's content is set, and onCreateView comes
    // before DialogFragment installs the view.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    Window window = getDialog().getWindow();
    Drawable drawable = getResources().getDrawable(R.drawable.shape_box_dialog);
    window.setBackgroundDrawable(drawable);
    return inflater.inflate(R.layout.view_push_permission, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Button openNotification = (Button) view.findViewById(R.id.setting);
    Bundle arguments = getArguments();
    if (arguments != null) {
      fromNotification = arguments.getBoolean("notification");
    }

    openNotification.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    if (fromNotification) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // A "package" URI naming this app makes the system settings open this app's own details
      // page.
      Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
      intent.setData(uri);
      startActivity(intent);
    } else {
      openSettingActivity();
    }
    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would throw if
    // state was already saved while the new activity starts.
    dismissAllowingStateLoss();
  }

  private void openSettingActivity() {
    Intent intent = new Intent(getActivity(), SettingActivity.class);
    startActivity(intent);
  }
}
