/*
 * Small helpers for the permission classes: a runtime-permission version check, denied-permission
 * filtering against an Activity, resolving a caller to its Activity, and a null-tolerant emptiness
 * test.
 */
package com.tg.live.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Activity.checkSelfPermission exists only from API 23, so callers check isMarshmallowOrLater
     * first. The input order is kept.
     */
    public static List<String> getDeniedPermissions(Activity activity, String... perms) {
        List<String> denyPermissions = new ArrayList<>();
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(perm);
            }
        }
        return denyPermissions;
    }

    /**
     * A fragment yields its host Activity, which is null while the fragment is detached. Any other
     * type yields null.
     */
    public static Activity getActivity2(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }

        return null;
    }

    /**
     * A null list counts as empty.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }


}
