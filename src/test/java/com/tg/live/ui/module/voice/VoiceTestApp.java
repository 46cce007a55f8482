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
 * AppHolder.getInstance(), the logged-in user, the settings store and the struct codec. The full
 * start-up (push, socket login, analytics) is left out. Requests the room makes to the (absent)
 * web API fail, and their errors go to a handler that ignores them, as the app's own handler
 * only prints them.
 */
public class VoiceTestApp extends AppHolder {

    @Override
    public void onCreate() {
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        StructCodec.setProvider(new EntityParserRegistry());
        RxJavaPlugins.setErrorHandler(error -> {
        });
    }

    /** Logs the given user in, as the login reply would. */
    static void login(int userIdx, String nickname) {
        AppHolder.getInstance().userInfo.setIdx(userIdx);
        AppHolder.getInstance().userInfo.setNick(nickname);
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
