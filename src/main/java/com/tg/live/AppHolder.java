package com.tg.live;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;

import androidx.lifecycle.t;
import androidx.multidex.MultiDex;

import b.a.d.p;

import com.charm.live.R;
import com.tencent.mmkv.MMKV;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VideoInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.AppChannel;
import com.tg.live.util.CrashHandler;
import com.tg.live.util.FileUtils;
import com.zalveren.kid.KidUtil;
import com.zalveren.struct.StructCodec;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds process-wide state in static and instance fields. getInstance() is null until onCreate
 * runs.
 */
public class AppHolder extends Application {

    private static AppHolder instance;

    public static int state = -2;
    public static List<VoiceOnline> voiceOnlineList;
    public static boolean firstLaunch = true;
    public static Room currentRoom;
    public static Room lastRoom;
    public static ArrayList<Integer> roomIds;
    public static long lastActiveTime;
    public static boolean isStarted = false;
    public static List<RoomHome> roomHomes;
    private static int sessionMode = 1;
    public int lastPage;

    private ActivityLifecycleTracker lifecycleCallbacks;

    private boolean foreground;
    private boolean connected;

    private t<Long> timestampLiveData = new t<>();


    private boolean notified;
    private boolean paused;

    public UserInfo userInfo = new UserInfo();
    private long lastTimestamp;
    public VideoInfo videoInfo = new VideoInfo();

    private int roomState = -1;
    private int netType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because addHeaders and other callers reach the app through getInstance().
        instance = this;
        initMMKV();
        EventBus.b().a(new LiveEventSubscriberIndex()).d();
        initLibraries();

        lifecycleCallbacks = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initLibraries() {
        b.a_2.a(false);
        StructCodec.setProvider(new EntityParserRegistry());

        io.a.g.a_2.a(this::printError);

        b.a_2.a(builder -> {
            return addHeaders(builder);
        });

    }

    /**
     * Device id and user index are read each time this runs, so the header values follow the
     * current userInfo.
     */
    private static p addHeaders(p builder) throws Exception {
        return builder.a("User-Agent", "9158")
                .a("devicetype", "android")
                .a("channelid", AppChannel.getChannel())
                .a("version", "5.2.0")
                .a("bundleid", "com.charm.live")
                .a("deviceid", ApkInstaller.getDeviceId(AppHolder.getInstance()))
                .a("useridx", String.valueOf(AppHolder.getInstance().getUserIdx()));
    }

    /**
     * Not called from onCreate. Does its work only in the main process, so other processes skip
     * crash handling, the cache and the channel.
     */
    public void initAfterProcessCheck() {
        if (!isMainProcess()) {
            return;
        }

        // On alpha builds the local crash handler takes over uncaught exceptions from analytics.
        if (AppChannel.isChannelIn("alpha")) {
            MobclickAgent.setCatchUncaughtExceptions(false);
            CrashHandler.getInstance().init(getApplicationContext());
        }

        //初始化HTTP缓存目录
        try {
            File httpCacheDir = FileUtils.getCacheFile(this, "SVGA");
            if (httpCacheDir != null) {
                // 128 * 1024 * 1024 = 134,217,728 bytes.
                long httpCacheSize = 128 * 1024 * 1024; // 128MiB
                HttpResponseCache.install(httpCacheDir, httpCacheSize);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26. The app channel string serves as both
            // the channel id and its visible name.
            createNotificationChannel2(AppChannel.getChannel(), AppChannel.getChannel(), NotificationManager.IMPORTANCE_HIGH);
        }

        //设置通用主题色和大按钮背景
        KidUtil.BackStackTitleListenerA.setThemeColor(R.color.color_primary_40);
        KidUtil.BackStackTitleListenerA.setButtonBackground(R.drawable.selector_big_button_primary);
    }

    private void createNotificationChannel2(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        AppHolder.state = state;
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public boolean isGuest() {
        return userInfo.isGuest();
    }

    public boolean isWXLoggedIn() {
        return userInfo.isWXLogin();
    }


    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    public int getUserIdx() {
        return userInfo.getIdx();
    }

    public String getPassword() {
        return userInfo.getPassword();
    }


    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long timestamp) {
        // Also pushed to timestampLiveData so observers see every update.
        lastTimestamp = timestamp;
        timestampLiveData.a(timestamp);
    }

    public t<Long> getTimestampLiveData() {
        return timestampLiveData;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public Activity getCurrentActivity() {
        // Null before onCreate registers the tracker.
        return lifecycleCallbacks == null ? null : lifecycleCallbacks.getCurrentActivity();
    }

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    /**
     * True only if this pid's process name equals the package name, which is the default name of
     * the main process. Returns false when process info is unavailable.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;
        List<ActivityManager.RunningAppProcessInfo> activityManagerRunningAppProcesses = activityManager.getRunningAppProcesses();
        if (activityManagerRunningAppProcesses == null || activityManagerRunningAppProcesses.size() <= 0)
            return false;
        for (ActivityManager.RunningAppProcessInfo info : activityManagerRunningAppProcesses) {
            if (info.pid == pid) {
                return getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before any class in a secondary dex is loaded on pre-Lollipop devices.
        MultiDex.install(this);
    }

    public static int getSessionMode() {
        return sessionMode;
    }

    public static void setSessionMode(int sessionMode) {
        AppHolder.sessionMode = sessionMode;
    }


    private void initMMKV() {
        String rootDir = getFilesDir().getAbsolutePath() + "/mmkv";

        // On API 19, MMKV loads its native library through logMMKV instead of the default loader.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            MMKV.initialize(rootDir, this::logMMKV);
        } else {
            MMKV.initialize(rootDir);
        }
    }

    private void logMMKV(String s) {
        com.c.a.c_2.a(getApplicationContext(), s);
    }
}
