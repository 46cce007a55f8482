package com.tg.live.manager;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's Application with only what the managers read from it: the instance behind
 * AppHolder.getInstance(), the logged-in user and the settings store. The full start-up (push,
 * socket, analytics) is left out.
 */
public class ManagerTestApp extends AppHolder {

    @Override
    public void onCreate() {
        // AppHolder.getInstance() reads this static field; the managers created later reach the
        // app through it.
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
    }

    /** Logs the given user in, as the login reply would. */
    static void login(int userIdx) {
        AppHolder.getInstance().userInfo.setIdx(userIdx);
    }

    /** The managers are singletons; each test starts with a new one. */
    static void resetSingleton(Class<?> type) {
        // The next getInstance() then builds a new object; a class without a static field named
        // "instance" throws IllegalStateException.
        setStatic(type, "instance", null);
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
