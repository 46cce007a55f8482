package com.tg.live.ui.view;

import com.tg.live.AppHolder;

import java.lang.reflect.Field;

/**
 * The app's Application with only what the views read from it: the instance behind
 * AppHolder.getInstance() (its resources size the views in dp). The full start-up (push,
 * socket, analytics) is left out.
 */
public class ViewTestApp extends AppHolder {

    @Override
    public void onCreate() {
        // super.onCreate() is not called. Only the instance behind AppHolder.getInstance() is set,
        // through its static field.
        try {
            Field field = AppHolder.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
