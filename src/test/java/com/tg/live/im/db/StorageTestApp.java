package com.tg.live.im.db;

import com.tg.live.AppHolder;

import java.lang.reflect.Field;

/**
 * The app's Application with only what the storage classes read from it: the instance behind
 * AppHolder.getInstance() and the logged-in user. The full start-up (push, socket, analytics) is
 * left out.
 */
public class StorageTestApp extends AppHolder {

    @Override
    public void onCreate() {
        // AppHolder.onCreate is not run. Only the static field that getInstance() returns is set,
        // so the full start-up is skipped.
        setStatic(AppHolder.class, "instance", this);
    }

    /** Logs the given user in, as the login reply would. */
    static void login(int userIdx) {
        AppHolder.getInstance().userInfo.setIdx(userIdx);
    }

    /** The storage singletons keep the database of the previous test's app; start them afresh. */
    static void resetSingleton(Class<?> type) {
        // Each singleton must keep itself in a static field named "instance", else this throws
        // IllegalStateException.
        setStatic(type, "instance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            // getDeclaredField also finds private fields, and setAccessible lets set() write them.
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
