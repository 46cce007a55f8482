package com.tg.live.ui.module.home;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's Application with what the home screens read from it: the instance behind
 * AppHolder.getInstance(), a logged-in user and the settings store. The rest of the start-up
 * (push, socket, analytics, the activity tracker that sends a first screen other than the splash
 * back to it) is left out.
 */
public class HomeTestApp extends AppHolder {

    static final int USER_IDX = 10001;

    @Override
    public void onCreate() {
        try {
            Field field = AppHolder.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as the app does: a reply no one handles is printed, not thrown
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        // logged in, as the login reply leaves the user
        userInfo.setIdx(USER_IDX);
        userInfo.setUserName("tester");
        userInfo.setPassword("secret");
    }
}
