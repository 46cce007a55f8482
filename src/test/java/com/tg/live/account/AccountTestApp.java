package com.tg.live.account;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's Application with what the account screens read from it: the instance behind
 * AppHolder.getInstance(), the user held there and the settings store. The full start-up (push,
 * socket server, analytics) is left out.
 */
public class AccountTestApp extends AppHolder {

    @Override
    public void onCreate() {
        setTheme(com.charm.live.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
