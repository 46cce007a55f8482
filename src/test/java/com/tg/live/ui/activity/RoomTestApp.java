package com.tg.live.ui.activity;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.EntityParserRegistry;
import com.zalveren.struct.StructCodec;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's Application with what the live room reads from it: the instance behind
 * AppHolder.getInstance(), the settings store, the socket's struct decoders and the room
 * handler. The rest of the start-up (push, analytics, the socket's login) is left out: a test
 * logs its user in over the room server stand-in itself.
 */
public class RoomTestApp extends AppHolder {

    @Override
    public void onCreate() {
        try {
            // AppHolder.getInstance() reads this private static field. It is set first, so
            // everything made later in this method finds this app through it.
            Field field = AppHolder.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The settings store needs its root before its first read. Here the root lives under this
        // app's files dir.
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        // A tap of the test before, less than a second ago on the wall clock, is no double tap here.
        com.tg.live.server.ServersTestApp.setStatic(com.tg.live.util.ClickThrottle.class, "lastClickTime", 0L);
        // The socket's structs are decoded through this provider. It is in place before the room
        // handler below is made.
        StructCodec.setProvider(new EntityParserRegistry());
        // A request that fails after its screen is gone is dropped, as the app's handler does.
        RxJavaPlugins.setErrorHandler(throwable -> { });
        // Singletons that keep the Application they were made with start anew with this one.
        resetSingleton(com.tg.live.manager.RoomSocketHandler.class);
        // So does the gift catalogue, loaded from the API server of the test before.
        resetSingleton(com.tg.live.manager.GiftManager.class);
        // The room handler (and its room info) exists before any room opens, as after the login.
        com.tg.live.manager.RoomSocketHandler.getInstance();
    }

    /**
     * Sets the type's static field named instance to null. A type without that field stops the
     * app's start with an IllegalStateException instead of being passed over.
     */
    static void resetSingleton(Class<?> type) {
        try {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
