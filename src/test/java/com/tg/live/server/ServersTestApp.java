package com.tg.live.server;

import com.tencent.mmkv.MMKV;
import com.tg.live.AppHolder;
import com.tg.live.EntityParserRegistry;
import com.zalveren.struct.StructCodec;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app's Application as the server tests need it: the instance behind AppHolder.getInstance(),
 * its user, the settings store and the struct decoders; push, analytics and the screens' start-up
 * are left out.
 */
public class ServersTestApp extends AppHolder {

    @Override
    public void onCreate() {
        // Material component views only inflate under a MaterialComponents theme.
        setTheme(com.charm.live.R.style.Theme_MaterialComponents_Light_DarkActionBar);
        // AppHolder.getInstance() reads this static field, so it is set before anything else asks
        // for the app.
        setStatic(AppHolder.class, "instance", this);
        MMKV.initialize(new File(getFilesDir(), "mmkv").getAbsolutePath());
        // A tap of the test before, less than a second ago on the wall clock, is no double tap here.
        setStatic(com.tg.live.util.ClickThrottle.class, "lastClickTime", 0L);
        // The struct decoders must be in place before the first socket message is parsed.
        StructCodec.setProvider(new EntityParserRegistry());
    }

    /** Sets a static field, e.g. to drop a singleton kept from an earlier test. */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
