package com.tg.live.start;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Gives each Robolectric test a process as the phone starts one, as far as EventBus goes: the
 * Application (AppHolder, named by the manifest) installs the default EventBus in onCreate, which
 * may be done once per process, and the tests share one JVM. So before each test's Application is
 * created, the previous test's default bus is dropped. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshEventBus implements TestEnvironmentLifecyclePlugin {

    /**
     * Runs before each test's Application is created, so that onCreate finds no default bus left
     * by the test before and can install its own.
     */
    @Override
    public void onSetupApplicationState() {
        try {
            // The default bus lives in a private static field of EventBus. Setting it to null is
            // the only way to reset it.
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Fails the setup loudly if the field is not there.
            throw new IllegalStateException(e);
        }
    }
}
