package com.tg.live.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import com.tg.live.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions without prompting, for devices whose system answer can't be trusted: camera,
 * microphone, storage and phone state are tried for real, any other permission goes through the
 * system check including app-ops.
 */
public class PermissionStatusChecker {

    /**
     * One entry per permission, in the same order: true when it is usable.
     */
    public static List<Boolean> checkPermissions(Context context, List<String> permissions) {
        // One result per input, in input order; an empty input gives an empty list.
        List<Boolean> granted = new ArrayList<>();
        for (String permission : permissions) {
            granted.add(isGranted(context, permission));
        }
        return granted;
    }

    private static boolean isGranted(Context context, String permission) {
        // A switch on a String throws NullPointerException for a null permission.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return PermissionUtil.canUseCamera();
            case Manifest.permission.RECORD_AUDIO:
                return PermissionUtil.canRecordAudio();
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            // Both storage permissions are answered by the same probe, so they always come out
            // equal.
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return PermissionUtil.canUseSdCard();
            case Manifest.permission.READ_PHONE_STATE:
                return PermissionUtil.hasPhoneState(context);
            default:
                // Any answer other than PERMISSION_GRANTED, the app-op denial included, counts as
                // false.
                return PermissionChecker.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED;
        }
    }
}
