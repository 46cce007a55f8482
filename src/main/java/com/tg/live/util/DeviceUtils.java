package com.tg.live.util;

import android.os.Build;

/**
 * Which permission checks the device can be trusted with.
 */
public class DeviceUtils {

    /**
     * From Android 6.0 the system grants dangerous permissions at run time, so its own checks and
     * requests are used.
     */
    public static boolean useSystemPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * True when the system permission state can be taken as it is and no trial use of the device
     * (opening the microphone) is needed: run-time permissions are in place and the ROM is not
     * MIUI, whose own permission layer can refuse a permission the system reports as granted.
     */
    public static boolean shouldSkipPermissionCheck() {
        // On MIUI the trial check is kept even from Android 6.0 on. Below 6.0 it is always kept.
        return useSystemPermissions() && !SystemUtils.isMiuiRom();
    }
}
