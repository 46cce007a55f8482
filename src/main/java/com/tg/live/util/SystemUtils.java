/*
 * Static helpers for device measures and status-bar styling. They cover pixel conversion, screen
 * and memory figures, a device-level check built from those figures, and status-bar flags that
 * depend on the API level. The light and dark helpers add a reflective step for the ROM that
 * isMiuiRom detects. Reflective and file reads print their failures and fall back to a default.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tg.live.AppHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUtils {

    public static int dpToPx(float dp) {
        final float scale = AppHolder.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 10 dp at density 2.75 gives 27.5
        // + 0.5, so 28.
        return (int) (dp * scale + 0.5f);
    }

    /** The same as dpToPx. */
    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }


    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height id from the platform's internal R$dimen class by
            // reflection; on any failure the height stays 0.
            Class statusBarClass = Class.forName("com.android.internal.R$dimen");
            Object resourceObject = statusBarClass.newInstance();
            int resourceId = Integer.parseInt(statusBarClass.getField(
                    "status_bar_height").get(resourceObject).toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Reads the first line of /proc/meminfo, which gives MemTotal in kB, and keeps every digit on
     * it. For example, "MemTotal: 3884016 kB" gives 3884016 / 1048576 ≈ 3.70, in GB.
     */
    public static float getTotalMemory() {
        String file = "/proc/meminfo";
        StringBuilder sb = new StringBuilder();
        long mem = 0;

        try {
            FileReader fr = new FileReader(file);
            BufferedReader reader = new BufferedReader(fr, 8192);

            String str = reader.readLine();

            if (str != null && !"".equals(str)) {
                for (int i = 0; i < str.length(); i++) {
                    char c = str.charAt(i);
                    if (c >= '0' && c <= '9') {
                        sb.append(c);
                    }
                }
            }
            mem = Integer.valueOf(sb.toString());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return (float) mem / (1024 * 1024);
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);

        // availMem is in bytes, so dividing by 1024*1024 gives MB.
        return info.availMem / (1024 * 1024);
    }

    /**
     * Element 0 needs API 21 or above, at least four cores, at least 2.5 GB of total memory and a
     * density of at least 2.0. Element 1 needs at least 800 MB available. For example, 8 cores,
     * 3.7 GB and density 2.75 on API 29 set element 0 to true.
     */
    public static boolean[] checkDeviceLevel(Context context) {
        boolean[] result = new boolean[2];
        boolean isApiLevelSafe = Build.VERSION.SDK_INT >= 21;
        int cpuCount = SystemUtils.getCpuCount();
        float totalMemory = SystemUtils.getTotalMemory();
        long availableMemory = SystemUtils.getAvailableMemory(context);
        float density = getScreenDensity(context);

        result[0] = isApiLevelSafe && cpuCount >= 4 && totalMemory >= 2.5 && density >= 2.0f;
        result[1] = availableMemory >= 800;

        return result;
    }

    public static void setTranslucentStatusBar(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE keeps
            // the insets steady. Both are OR-ed onto the existing flags, so other flags stay as
            // they were.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setLightStatusBar(Activity activity) {
        // Below API 23 nothing changes, since SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from
        // that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isMiuiRom()) {
                setMiuiStatusBarDarkMode(activity, true);
            }
            activity.getWindow().setStatusBarColor(Color.WHITE);
            View decorView = activity.getWindow().getDecorView();
            // The light-status-bar flag makes the platform draw dark icons over the white bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setDarkStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isMiuiRom()) {
                setMiuiStatusBarDarkMode(activity, true);
            }
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = activity.getWindow().getDecorView();
            // Flags are OR-ed in, so a light-status-bar flag set earlier is not cleared here.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Builds a new BuildPropReader on each call, so build.prop is read again each time. Any one of
     * the three ro.miui keys gives true, and an unreadable file gives false.
     */
    public static boolean isMiuiRom() {
        boolean result = false;
        try {
            BuildPropReader reader = BuildPropReader.getInstance();
            if (reader.getProperty("ro.miui.ui.version.code", null) != null ||
                    reader.getProperty("ro.miui.ui.version.name", null) != null ||
                    reader.getProperty("ro.miui.internal.storage", null) != null) {
                result = true;
            }
        } catch (IOException ignore) {
        }
        return result;
    }

    /**
     * Finds the extra-flag constant and setExtraFlags by reflection, then passes the flag as the
     * mask and either the flag or 0 as the value to set or clear it. Returns false, after printing
     * the exception, when the class, field or method is missing.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
            method.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
