package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * This app and the device it runs on: version, device identifiers, other installed apps, and
 * installing, relaunching or ending the app.
 */
public class ApkInstaller {

    private static final String DEVICE_UUID_KEY = "device_uuid";
    /** The ANDROID_ID that many devices of one early Android 2.2 batch shared. */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * A stable id of this device: ANDROID_ID, or where the device has none (or the shared one) a
     * random id made once and kept in the app's settings.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id or the shared one falls through to the stored random id.
        if (!TextUtils.isEmpty(androidId) && !SHARED_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        String uuid = PrefUtils.getString(DEVICE_UUID_KEY, null);
        if (TextUtils.isEmpty(uuid)) {
            // 32 hex characters: a random UUID with its four dashes removed.
            uuid = UUID.randomUUID().toString().replace("-", "");
            PrefUtils.put(DEVICE_UUID_KEY, uuid);
        }
        return uuid;
    }

    /** The device key sent when registering: the device id. */
    public static String getPkey(Context context) {
        return getDeviceId(context);
    }

    /**
     * The Wi-Fi MAC address as "aa:bb:cc:dd:ee:ff", or "" when the system does not expose one.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. Without one, the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking makes each byte 0 to 255, printed as two digits; for example, the
                    // byte -16 prints as "f0".
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
        }
        // Also reached when listing the interfaces throws, which includes a null list passed to
        // Collections.list.
        return "";
    }

    /** This app's versionName, or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName gives "" rather than null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system installer for the downloaded APK. From Android 7 the file is shared through
     * the app's FileProvider (authority: package name + ".fileprovider").
     */
    public static void install(Context context, File apk) {
        // A missing APK, or a path that is not a file, does nothing.
        if (apk == null || !apk.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the app again from its launcher screen in a fresh task and closes the activity.
     */
    public static void relaunchApp(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            // CLEAR_TASK with NEW_TASK drops the app's current task, so only the launcher screen
            // remains. finish runs even when there is no launch intent.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }

    /** Ends the app's process. */
    public static void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
