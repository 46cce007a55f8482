/*
 * Opens the system app-details settings page for this app's own package. openSettings first gets a
 * Context through contextOf, then starts the intent through the fragment itself when one was
 * passed, or through the context otherwise.
 */
package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Opens the system settings page of this app, where the user can grant permissions.
 */
public class SettingsNavigator {

    /**
     * @param object the Activity, Fragment (androidx or framework) or Context that starts the page
     */
    public static void openSettings(Object object) {
        Context context = contextOf(object);
        // A fragment not attached to an activity, or an object of any other type, gives no
        // context, so the call does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (object instanceof Fragment) {
            ((Fragment) object).startActivity(intent);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivity(intent);
        } else {
            // Android needs a new task to start an activity from a context that is not an
            // Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static Context contextOf(Object object) {
        if (object instanceof Fragment) {
            return ((Fragment) object).getContext();
        }
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        if (object instanceof Context) {
            return (Context) object;
        }
        return null;
    }
}
