/*
 * Static entry points for permissions: with() starts a PermissionRequestBuilder, and
 * hasPermissions checks grants. showRationaleDialog offers a dialog whose positive button opens
 * the app settings. hasPermissions picks between the platform check and PermissionStatusChecker
 * based on DeviceUtils.useSystemPermissions().
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tg.live.util.DeviceUtils;
import com.tg.live.util.SettingsNavigator;

import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public static PermissionRequestBuilder with(Context context) {
        return new PermissionRequestBuilder(context);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return DeviceUtils.useSystemPermissions()
                ? hasPermissionsSdk(context, perms)
                : hasPermissionsChecked(context, perms);
    }

    /**
     * Below Android M every permission counts as granted. Otherwise the check stops at the first
     * permission that is not granted. An empty list returns true.
     */
    public static boolean hasPermissionsSdk(Context context, String... perms) {
        if (!PermissionUtils.isMarshmallowOrLater()) {
            return true;
        }
        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false as soon as PermissionStatusChecker reports any entry as not granted. An empty
     * list returns true.
     */
    public static boolean hasPermissionsChecked(Context context, String... permissions) {
        List<Boolean> granted = PermissionStatusChecker.checkPermissions(context, Arrays.asList(permissions));
        for (Boolean perm : granted) {
            if (!perm) {
                return perm;
            }
        }
        return true;
    }


    /**
     * The message, settingText and exitText arguments are string resource ids. If the object is
     * not an Activity or an attached fragment, no Activity can be resolved and nothing is shown.
     * The negative button only runs cancelListener.
     */
    public static void showRationaleDialog(Object object,
                                           int message,
                                           int settingText,
                                           int exitText,
                                           DialogInterface.OnClickListener cancelListener) {
        Activity activity = PermissionUtils.getActivity2(object);
        if (activity == null) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(settingText,
                        (dialog, which) -> onSettingsClicked(object, dialog, which))
                .setNegativeButton(exitText, cancelListener)
                .create().show();
    }

    /**
     * The dialog and button index are not used; it only opens settings for the given caller.
     */
    private static void onSettingsClicked(Object object, DialogInterface dialog, int which) {
        SettingsNavigator.openSettings(object);
    }

}
