package com.tg.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * An object setting (the anchor's beauty parameters) is stored as its serialized text and read
 * back as the object; an absent key reads as null.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        // MMKV needs a directory before PrefUtils stores anything. A fresh temporary folder per
        // test means no values carry over from earlier runs.
        MMKV.initialize(new File(temp.getRoot(), "mmkv").getAbsolutePath());
    }

    static class Beauty implements Serializable {
        int whiten = 3;
        String filter = "warm";
    }

    @Test
    public void serializableObjectsRoundTrip() {
        Beauty beauty = new Beauty();
        // Only whiten is changed and filter keeps its default, so the test checks both a set field
        // and an untouched one.
        beauty.whiten = 7;
        PrefUtils.putObject("beauty_params", beauty);

        Beauty read = (Beauty) PrefUtils.getObject(null, "beauty_params");

        assertEquals(7, read.whiten);
        assertEquals("warm", read.filter);
        assertNull(PrefUtils.getObject(null, "absent"));
    }
}
