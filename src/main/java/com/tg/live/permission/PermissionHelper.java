/*
 * Wraps the platform permission API for a caller that is an Activity or Fragment and implements
 * PermissionCallbacks. requestPermissions2 finds the permissions still denied and either reports
 * success at once or starts the system request. The system's answer reaches the caller's
 * onRequestPermissionsResult, which must pass it to handlePermissionsResult. That method splits
 * the results and calls onPermissionsGranted or onPermissionsDenied with the same request code.
 * checkCaller guards every entry point before the caller is cast.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    public static boolean hasPermissions(Context context, String... perms) {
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
     * Below Android M, or when nothing is denied, onPermissionsGranted runs synchronously with the
     * full list. Otherwise only the denied permissions go to the system prompt, and the answer
     * arrives later through handlePermissionsResult.
     */
    public static void requestPermissions2(Object object, int requestCode, String... perms) {
        checkCaller(object);
        PermissionCallbacks callbacks = (PermissionCallbacks) object;

        if (!PermissionUtils.isMarshmallowOrLater()) {
            callbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
            return;
        }

        // The check runs against the caller's host Activity.
        List<String> deniedPerms = PermissionUtils.getDeniedPermissions(PermissionUtils.getActivity2(object), perms);
        if (PermissionUtils.isListEmpty(deniedPerms)) {
            callbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            startPermissionRequest(object, deniedPerms.toArray(new String[deniedPerms.size()]), requestCode);
        }
    }


    /**
     * A support Fragment uses its own requestPermissions so that the result returns to that
     * fragment's onRequestPermissionsResult instead of only the Activity's.
     */
    private static void startPermissionRequest(Object object,
                                               String[] perms,
                                               int requestCode) {
        checkCaller(object);

        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {

        }
    }


    /**
     * The perms and grantResults arrays are parallel by index. For example, perms [CAMERA,
     * RECORD_AUDIO] with results [GRANTED, DENIED] gives denied = [RECORD_AUDIO] and calls
     * onPermissionsDenied with it. A full grant reports the whole perms list.
     */
    public static void handlePermissionsResult(Object object, int requestCode,
                                               String[] perms, int[] grantResults) {
        checkCaller(object);

        PermissionCallbacks callbacks = (PermissionCallbacks) object;

        if (grantResults.length == 0) {
            // An interrupted request delivers empty results and counts as a cancellation.
            callbacks.onPermissionsDenied(requestCode, Arrays.asList(perms));
            return;
        }

        List<String> denied = new ArrayList<>();

        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(perms[i]);
            }
        }

        if (PermissionUtils.isListEmpty(denied)) {
            callbacks.onPermissionsGranted(requestCode, Arrays.asList(perms));
        } else {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }


    /**
     * Starts the activity from the matching host type so the result returns to that host. Any
     * other object type is ignored.
     */
    public static void startActivityForResult2(Object object, Intent intent, int requestCode) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, requestCode);
        }
    }


    /**
     * Throws IllegalArgumentException unless the object is an Activity or either Fragment type,
     * and implements PermissionCallbacks. This makes the later casts to PermissionCallbacks valid.
     */
    private static void checkCaller(Object object) {
        if (!(object instanceof Fragment) && !(object instanceof Activity)
                && !(object instanceof android.app.Fragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }

        if (!(object instanceof PermissionCallbacks)) {
            throw new IllegalArgumentException("Caller must implement PermissionCallback.");
        }
    }


    /**
     * Extends the raw result callback, so implementers also receive onRequestPermissionsResult and
     * must forward it to handlePermissionsResult.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);


        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
