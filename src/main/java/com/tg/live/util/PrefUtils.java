package com.tg.live.util;

import android.content.Context;
import android.util.Base64;

import com.tencent.mmkv.MMKV;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's key/value settings, kept in MMKV's default store (set up by AppHolder.initMMKV).
 * Each value is read back with the type it was written with; a key stored with another type reads
 * as the default.
 */
public class PrefUtils {

    private static MMKV store() {
        return MMKV.defaultMMKV();
    }

    public static boolean get(String key, boolean defValue) {
        return store().getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return store().getInt(key, defValue);
    }

    public static String get(String key, String defValue) {
        return store().getString(key, defValue);
    }

    public static void put(String key, boolean value) {
        store().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        store().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        store().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void setInt(String key, int value) {
        put(key, value);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static String getString2(String key, String defValue) {
        return get(key, defValue);
    }

    public static void putString2(String key, String value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        store().putLong(key, value).apply();
    }

    /**
     * Stores a Serializable object as the Base64 text of its serialized form; anything else (or
     * null) removes the key.
     */
    public static void putObject(String key, Object value) {
        // Null or a non-Serializable value removes the key, so a later getObject gives null rather
        // than an older object.
        if (!(value instanceof java.io.Serializable)) {
            store().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Everything reachable from value must be Serializable. Otherwise writeObject throws
        // NotSerializableException (an IOException) and the key keeps its old value.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // NO_WRAP keeps the text on one line. getObject decodes with the same flag.
        put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * The object stored by putObject, or null when the key is absent or no longer reads back (for
     * example after its class changed).
     */
    public static Object getObject(Context context, String key) {
        String text = get(key, (String) null);
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }
}
