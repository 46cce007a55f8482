package com.tg.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.Serializable;

/**
 * Settings go through the app's storage (MMKV's default store, a file under MMKV's root): what is
 * written reads back with its type, also after a restart, and a key read with another type gives
 * the default.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String root;

    @Before
    public void setUp() {
        root = new File(temp.getRoot(), "mmkv").getAbsolutePath();
        MMKV.initialize(root);
    }

    @Test
    public void valuesReadBackWithTheirTypeAndSurviveARestart() {
        PrefUtils.put("kid_model", true);
        PrefUtils.putInt("font_size", 18);
        PrefUtils.put("login_user", "[{\"idx\":1}]");
        PrefUtils.putLong("enter_room_time", 1_700_000_000_000L);

        // A new process: MMKV starts again on the same root and reads the file.
        MMKV.initialize(root);

        assertTrue(PrefUtils.get("kid_model", false));
        assertEquals(18, PrefUtils.getInt("font_size", -1));
        assertEquals("[{\"idx\":1}]", PrefUtils.getString2("login_user", ""));
        assertEquals(1_700_000_000_000L, MMKV.defaultMMKV().getLong("enter_room_time", 0L));
    }

    @Test
    public void absentKeysAndOtherTypesGiveTheDefault() {
        PrefUtils.putInt("need_skip", 1);

        assertEquals(0, PrefUtils.get("absent", 0));
        assertNull(PrefUtils.get("custom_ip", (String) null));
        assertFalse(PrefUtils.getBoolean("need_skip", false));
        assertEquals("x", PrefUtils.getString("need_skip", "x"));
    }

    @Test
    public void laterWritesReplaceEarlierOnes() {
        PrefUtils.setBoolean("head_first", true);
        PrefUtils.putBoolean("head_first", false);
        PrefUtils.put("need_skip", 0);
        PrefUtils.put("need_skip", 1);

        assertFalse(PrefUtils.getBoolean("head_first", true));
        assertEquals(1, PrefUtils.get("need_skip", 0));
    }

    static class Beauty implements Serializable {
        int whiten = 3;
        String filter = "warm";
    }

    @Test
    public void serializableObjectsRoundTrip() {
        Beauty beauty = new Beauty();
        beauty.whiten = 7;
        PrefUtils.putObject("beauty_params", beauty);

        MMKV.initialize(root);
        Beauty read = (Beauty) PrefUtils.getObject(null, "beauty_params");

        assertEquals(7, read.whiten);
        assertEquals("warm", read.filter);
        assertNull(PrefUtils.getObject(null, "absent"));
    }
}
