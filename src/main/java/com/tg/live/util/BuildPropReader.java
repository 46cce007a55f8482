/*
 * Loads the build.prop file from the system root directory into a Properties table and looks up
 * single keys with a fallback value.
 */
package com.tg.live.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    private final Properties props;

    private BuildPropReader() throws IOException {
        props = new Properties();
        props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }

    /**
     * Each call reads the file again, since no instance is cached; an IOException on reading
     * reaches the caller.
     */
    public static BuildPropReader getInstance() throws IOException {
        return new BuildPropReader();
    }
}
