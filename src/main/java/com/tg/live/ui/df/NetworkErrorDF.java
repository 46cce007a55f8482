/*
 * Shows a non-cancelable alert when the network is unavailable, offering to open Wi-Fi settings or
 * to exit the app. showIfNeeded is the entry point. It shows the dialog only when the top activity
 * is the splash screen and falls back to a toast elsewhere. A fragment tag lookup keeps it from
 * adding a second copy.
 */
package com.tg.live.ui.df;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.ToastUtil;

public class NetworkErrorDF extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCanceledOnTouchOutside(false) below, neither back nor an outside tap
        // closes the dialog, so the user must press a button.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the app's current top activity as its context rather than the
        // fragment's host activity.
        Dialog dialog = new AlertDialog.Builder(AppHolder.getInstance().getTopActivity())
                .setMessage(R.string.network_unavailable)
                .setNegativeButton(android.R.string.cancel, (di, which) -> cancelClicked(di, which))
                .setPositiveButton(android.R.string.ok, (di, which) -> openWifiSettings(di, which))
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * Cancel exits the whole application instead of merely closing the dialog.
     */
    private static void cancelClicked(DialogInterface dialog, int which) {
        ApkInstaller.exitApp();
    }

    private void openWifiSettings(DialogInterface dialog, int which) {
        FragmentActivity fa = getActivity();
        if (fa == null) {
            return;
        }
        // Request code 0x100 (256) reaches the host activity's onActivityResult when the settings
        // screen returns.
        fa.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0x100);
    }

    public static void showIfNeeded() {
        Activity activity = AppHolder.getInstance().getTopActivity();
        // Only SplashActivity gets the dialog, and the cast to FragmentActivity below relies on
        // that activity being one.
        boolean supportFragment = activity instanceof SplashActivity;
        if (!supportFragment) {
            ToastUtil.showResToast(R.string.network_unavailable);
            return;
        }

        final String name = NetworkErrorDF.class.getSimpleName();
        FragmentActivity fa = (FragmentActivity) activity;
        FragmentManager fm = fa.getSupportFragmentManager();
        // The tag is the class simple name; if a fragment with that tag already exists, the dialog
        // is already showing and nothing is added.
        Fragment f = fm.findFragmentByTag(name);
        if (f != null) {
            return;
        }

        NetworkErrorDF df = new NetworkErrorDF();
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, at the cost of it not being restored.
        fm.beginTransaction().add(df, name).commitAllowingStateLoss();
    }
}
