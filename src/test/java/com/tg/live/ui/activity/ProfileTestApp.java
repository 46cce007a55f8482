package com.tg.live.ui.activity;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.util.DomainConfig;

import java.io.File;
import java.lang.reflect.Field;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The app's Application with what the message, profile, web and push screens read from it: the
 * instance behind AppHolder.getInstance(), the logged-in user and the settings store. The full
 * start-up (socket, analytics) is left out. Requests and their replies run on the test's thread,
 * against a loopback server the hosts point at.
 */
public class ProfileTestApp extends AppHolder {

    static final int ME = 1001;

    @Override
    public void onCreate() {
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        setStatic(ChatRoomDao.class, "instance", null);
        setStatic(ChatRepository.class, "instance", null);
        userInfo.setIdx(ME);
        userInfo.setNick("Me");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Points the app's hosts at the server. */
    static void useServer(MockWebServer server) {
        String base = server.url("/").toString();
        System.setProperty(DomainConfig.HOST_PROPERTY, base.substring(0, base.length() - 1));
    }

    static void tearDown() {
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    static RoomUser user(int idx, String nick) {
        RoomUser user = new RoomUser();
        user.setIdx(idx);
        user.setNickname(nick);
        user.setPhoto("http://img.local/" + idx + ".png");
        user.setLevel(3);
        return user;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
