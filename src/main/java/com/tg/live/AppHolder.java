package com.tg.live;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDex;

import rxhttp.HttpSender;
import rxhttp.wrapper.param.Param;

import com.charm.live.R;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.mmkv.MMKV;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VideoInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.util.ApkInstaller;
import com.tg.live.util.AppChannel;
import com.tg.live.util.CrashHandler;
import com.tg.live.util.FileUtils;
import com.tg.live.util.PrefUtils;
import com.zalveren.kid.KidUtil;
import com.zalveren.struct.StructCodec;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.plugins.RxJavaPlugins;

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
    /** The live rooms of the list a room was opened from; the live room slides through them. */
    public static List<RoomHome> anchorHomes;
    private static int sessionMode = 1;
    public int lastPage;

    /** The room state setRoomState takes when no room is in use (also the initial state). */
    public static final int ROOM_STATE_IDLE = -1;
    /** Whether a live room is open (RoomActivity); also read as isInRoom(). */
    public static boolean inRoom;
    private static boolean inVoiceRoom;
    /** A live room to open as soon as the home screen shows. */
    public static RoomHome pendingRoom;
    public static List<RecommendAnchor> recommendAnchors;
    /**
     * Time the app has been in the foreground, in milliseconds, added up by the activity tracker
     * whenever the last resumed activity pauses (lastActiveTime is when the app came to the front).
     */
    public static long onlineMillis;
    /** Review state of the user's new head photo and nickname: -1 refused, 0 waiting, 1 passed. */
    private static int headStatus = 1;
    private static int nickStatus = 1;

    private ActivityLifecycleTracker lifecycleCallbacks;

    private boolean foreground;
    private boolean connected;

    private MutableLiveData<Long> timestampLiveData = new MutableLiveData<>();


    private boolean notified;
    private boolean paused;

    public UserInfo userInfo = new UserInfo();
    /** The logged-in user under the other names the screens use: the same object as userInfo. */
    public final UserInfo user = userInfo, userData = userInfo, loginUser = userInfo,
            userLevel = userInfo, userManager = userInfo;
    private long lastTimestamp;
    public VideoInfo videoInfo = new VideoInfo();
    /** The room's video settings under the name the socket handler uses (the same object). */
    public final VideoInfo videoConfig = videoInfo;

    private int roomState = ROOM_STATE_IDLE;
    private int netType;

    /** The user's coin balance, as the socket last reported it. */
    private volatile long cash;
    private final MutableLiveData<Long> cashLiveData = new MutableLiveData<>();
    /** Whether the user is broadcasting (set by the live and voice room models). */
    private boolean live;
    /** The pay-room switch of the server: 1 when paying requires a bound phone number. */
    private int payRoomStatus;

    /** Soft keyboard height last measured in a live room, in pixels. */
    public int keyboardHeight;
    /** Soft keyboard height last measured in a voice room, in pixels. */
    public int softKeyboardHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because addHeaders and other callers reach the app through getInstance().
        instance = this;
        initMMKV();
        EventBus.builder().addIndex(new LiveEventSubscriberIndex()).installDefaultEventBus();
        initLibraries();

        lifecycleCallbacks = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void initLibraries() {
        HttpSender.setDebug(false);
        StructCodec.setProvider(new EntityParserRegistry());

        RxJavaPlugins.setErrorHandler(this::printError);

        HttpSender.setOnParamAssembly(builder -> {
            return addHeaders(builder);
        });

    }

    /**
     * Device id and user index are read each time this runs, so the header values follow the
     * current userInfo.
     */
    private static Param addHeaders(Param builder) throws Exception {
        return builder.addHeader("User-Agent", "9158")
                .addHeader("devicetype", "android")
                .addHeader("channelid", AppChannel.getChannel())
                .addHeader("version", "5.2.0")
                .addHeader("bundleid", "com.charm.live")
                .addHeader("deviceid", ApkInstaller.getDeviceId(AppHolder.getInstance()))
                .addHeader("useridx", String.valueOf(AppHolder.getInstance().getUserIdx()));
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
        KidUtil.setThemeColor(R.color.color_primary_40);
        KidUtil.setButtonBackground(R.drawable.selector_big_button_primary);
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
        timestampLiveData.postValue(timestamp);
    }

    public MutableLiveData<Long> getTimestampLiveData() {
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

    // The logged-in user.

    // (getUserId() and getUser() are the framework's: Context.getUserId() is the Android user,
    // not the app's; callers use getUserIdx() and getUserInfo().)

    public int getIdx() {
        return userInfo.getIdx();
    }

    public int getMyIdx() {
        return userInfo.getIdx();
    }

    /** The index of the account the local chat records belong to. */
    public int getLoginIdx() {
        return userInfo.getIdx();
    }

    public String getToken() {
        return userInfo.getToken();
    }

    public UserInfo getCurrentUser() {
        return userInfo;
    }

    /** The user with their pretty number (goodId). */
    public UserInfo getGoodUser() {
        return userInfo;
    }

    /** The user's own settings and badges (medals, pretty number level). */
    public UserInfo getConfig() {
        return userInfo;
    }

    /** A real account is logged in (not a guest, and someone at all). */
    public boolean isLoggedIn() {
        return userInfo.getIdx() > 0 && !userInfo.isGuest();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isAnchor() {
        return userInfo.isStar();
    }

    /** Head-photo review applies to real accounts; a guest has no photo under review. */
    public boolean isHeadStatusEnabled() {
        return !userInfo.isGuest();
    }

    /** The new-user chat card is not sent while the user filters room and chat messages. */
    public boolean isChatCardOff() {
        return PrefUtils.getBoolean("message_filter", false);
    }

    public static int getHeadStatus() {
        return headStatus;
    }

    public static void setHeadStatus(int status) {
        headStatus = status;
    }

    public static int getNickStatus() {
        return nickStatus;
    }

    public static void setNickStatus(int status) {
        nickStatus = status;
    }

    // Balance: one value under the names the screens use.

    public long getCash() {
        return cash;
    }

    /**
     * Sets the balance; observers of the balance LiveData get it on the main thread.
     */
    public void setCash(long cash) {
        this.cash = cash;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cashLiveData.setValue(cash);
        } else {
            cashLiveData.postValue(cash);
        }
    }

    public long getCoin() {
        return cash;
    }

    public long getBalance() {
        return cash;
    }

    public long getBill() {
        return cash;
    }

    public MutableLiveData<Long> getCashLiveData() {
        return cashLiveData;
    }

    public MutableLiveData<Long> getCoinLiveData() {
        return cashLiveData;
    }

    public MutableLiveData<Long> getCoinData() {
        return cashLiveData;
    }

    public MutableLiveData<Long> getBalanceLiveData() {
        return cashLiveData;
    }

    // Paying with an unbound phone: the server's pay-room switch.

    public void setPayRoomStatus(int status) {
        payRoomStatus = status;
    }

    /** 1 when a user without a verified phone must bind one before recharging. */
    public int getBindPhoneSwitch() {
        return payRoomStatus;
    }

    public int getBindPhoneType() {
        return payRoomStatus;
    }

    public int getRechargeBindMode() {
        return payRoomStatus;
    }

    public int getRechargeBindType() {
        return payRoomStatus;
    }

    public int getLoginType() {
        return payRoomStatus;
    }

    // Rooms.

    public void setInRoom(boolean inRoom) {
        AppHolder.inRoom = inRoom;
    }

    /** A live room is open. */
    public boolean isInRoom() {
        return inRoom;
    }

    public boolean isInLiveRoom() {
        return inRoom;
    }

    public void setInVoiceRoom(boolean inVoiceRoom) {
        AppHolder.inVoiceRoom = inVoiceRoom;
    }

    public boolean isInVoiceRoom() {
        return inVoiceRoom;
    }

    /**
     * A live room screen is open and takes the private chats itself, so the home screen leaves
     * them alone.
     */
    public boolean isRoomLocked() {
        return inRoom;
    }

    /** The same for an open voice room. */
    public boolean isRoomKicked() {
        return inVoiceRoom;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /** Leaving a room while broadcasting asks for confirmation first. */
    public boolean isLiveConfirmEnabled() {
        return live;
    }

    /** A user sitting on a mic in the voice room cannot slide to another room. */
    public boolean isSlideDisabled() {
        return inVoiceRoom && VoiceRoom.getInstance().isUp();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    public int getNetState() {
        return getNetType();
    }

    public void setNetState(int netState) {
        setNetType(netState);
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
        ReLinker.loadLibrary(getApplicationContext(), s);
    }
}
