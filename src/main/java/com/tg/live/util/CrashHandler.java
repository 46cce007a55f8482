/*
 * Installs itself as the default uncaught-exception handler. On a crash it notifies the analytics
 * agent, collects version info and Build fields, reports the error, writes a timestamped log to
 * the "crash" cache directory and exits the app. init must run first: until then appContext is
 * null and crashes go to the handler that was installed before. In the "alpha" channel a toast is
 * shown and the thread waits one second before exit.
 */
package com.tg.live.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.charm.live.BuildConfig;
import com.charm.live.R;
import com.tg.live.manager.AppExecutors;
import com.tg.live.im.util.IoUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    private Context appContext;
    /**
     * The handler that was default before init; crashes that handleCrash declines go to it, if it
     * is not null.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Filled by collectDeviceInfo with Build field names plus "versionName" and "versionCode"; a
     * later put with the same key replaces the value.
     */
    private Map<String, String> deviceInfo = new HashMap<>();
    /**
     * The file name has one-second resolution, so two crashes in the same second use the same name
     * and the later write replaces the file.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);

    public void init(Context context) {
        appContext = context;
        // Saved before replacing it, so declined crashes can still reach the earlier handler.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        MobclickAgent.onKillProcess(appContext);
        if (handleCrash(e)) {
            if (AppChannel.isChannelIn("alpha")) {
                showToastAndWait();
            }
            // Once a crash is handled, the process ends here and the earlier handler is not
            // called.
            ApkInstaller.exitApp();
        } else if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, e);
        }
    }

    private void showToastAndWait() {
        try {
            // The toast is posted to a worker thread that prepares its own Looper, while this
            // thread sleeps a second so the toast can appear. An interrupt only ends the wait
            // early.
            AppExecutors.getInstance().workExecutor().execute(this::showCrashToast);
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

    private void showCrashToast() {
        Looper.prepare();
        Toast.makeText(appContext, R.string.crash_tip, Toast.LENGTH_LONG).show();
        Looper.loop();
    }

    /**
     * Returns false, leaving the crash to the earlier handler, when init was not called or the
     * throwable is null.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null || appContext == null) {
            return false;
        } else {
            collectDeviceInfo(appContext);
            saveCrashLog(ex);
            return true;
        }
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            // Looks up this app's own package; NameNotFoundException is only logged, and the
            // version keys are then left out.
            PackageInfo packageInfo = packageManager.getPackageInfo(BuildConfig.APPLICATION_ID, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(CrashHandler.class.getSimpleName(), "Error while collect package info", e);
        }

        // Reads each declared field of Build by reflection with get(null). A field that fails this
        // way, or holds null, throws; it is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(CrashHandler.class.getSimpleName(), field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(CrashHandler.class.getSimpleName(), "Error while collect crash info", e);
            }
        }
    }

    /**
     * @return 日志文件名
     */
    private String saveCrashLog(Throwable ex) {
        // The error is reported before the file is written, so the report is sent even if writing
        // fails.
        MobclickAgent.reportError(appContext, ex);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        String result = null;
        FileOutputStream fos = null;
        try {
            File logDir = FileUtils.getCacheFile(appContext, "crash");
            // Gives null and writes nothing when the directory is missing and cannot be created.
            if (!logDir.exists() && !logDir.mkdirs()) {
                return null;
            }
            String time = dateFormat.format(new Date());
            String fileName = "crash-" + time + ".txt";
            result = fileName;
            File file = new File(logDir, fileName);
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset.
            fos.write(sb.toString().getBytes());
        } catch (Exception e) {
            Log.e(CrashHandler.class.getSimpleName(), "Error while writing file...", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
        // The chosen file name; a write error after the name is picked still returns the name.
        return result;
    }

}
