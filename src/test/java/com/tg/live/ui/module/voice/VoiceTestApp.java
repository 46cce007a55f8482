package com.tg.live.ui.module.voice;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.EntityParserRegistry;
import com.zalveren.struct.StructCodec;

import java.io.File;
import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's Application with what the voice room reads from it: the instance behind
 * AppHolder.getInstance(), the settings store and the struct codec. The full start-up (push,
 * analytics) is left out; the user logs in over the room socket in the tests. Errors of requests
 * left running when a test ends go to a handler that ignores them, as the app's own handler only
 * prints them.
 */
public class VoiceTestApp extends AppHolder {

    @Override
    public void onCreate() {
        // Set first, so AppHolder.getInstance() returns this app rather than null for the steps
        // below and for the tests.
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        StructCodec.setProvider(new EntityParserRegistry());
        RxJavaPlugins.setErrorHandler(error -> {
        });
    }

    /**
     * Writes a static field by name, private ones included. A missing or inaccessible field fails
     * start-up with IllegalStateException instead of leaving the field unset.
     */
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
