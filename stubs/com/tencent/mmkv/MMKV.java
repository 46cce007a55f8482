package com.tencent.mmkv;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent's MMKV (com.tencent:mmkv). The real store is native code (libmmkv), which
 * cannot load on the JVM under Robolectric, so this class keeps MMKV's Java face with a plain Java
 * store: one key/value file per MMKV id under the root directory given to {@link #initialize},
 * written again on every change (as MMKV does, with no separate commit step) and read back by the
 * next process. Like MMKV it is both the {@link SharedPreferences} and its {@link Editor}; change
 * listeners are not supported, as in MMKV.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    /** Loads MMKV's native library in place of System.loadLibrary (used on old Android versions). */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(String rootDir) {
        synchronized (instances) {
            MMKV.rootDir = rootDir;
            instances.clear();
            new File(rootDir).mkdirs();
        }
        return rootDir;
    }

    /** The loader is not needed: there is no native library to load. */
    public static String initialize(String rootDir, LibLoader loader) {
        return initialize(rootDir);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            values.putAll((Map<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            // An unreadable file starts an empty store, as MMKV does with a corrupt one.
            values.clear();
        }
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new LinkedHashMap<>(values));
        } catch (IOException e) {
            throw new IllegalStateException("MMKV: cannot write " + file, e);
        }
    }

    private synchronized MMKV put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        save();
        return this;
    }

    private synchronized <T> T get(String key, Class<T> type, T defValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    // SharedPreferences.

    @Override
    public synchronized Map<String, ?> getAll() {
        // This stub returns a copy of every value, unlike MMKV, whose getAll throws
        // UnsupportedOperationException and points to allKeys.
        return new HashMap<>(values);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return get(key, String.class, defValue);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public synchronized Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Object value = values.get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        return get(key, Integer.class, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return get(key, Long.class, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return get(key, Float.class, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return get(key, Boolean.class, defValue);
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    // SharedPreferences.Editor: each change is already written.

    @Override
    public Editor putString(String key, @Nullable String value) {
        return put(key, value);
    }

    @Override
    public Editor putStringSet(String key, @Nullable Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    @Override
    public Editor putInt(String key, int value) {
        return put(key, value);
    }

    @Override
    public Editor putLong(String key, long value) {
        return put(key, value);
    }

    @Override
    public Editor putFloat(String key, float value) {
        return put(key, value);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        return put(key, value);
    }

    @Override
    public Editor remove(String key) {
        return put(key, null);
    }

    @Override
    public synchronized Editor clear() {
        values.clear();
        save();
        return this;
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
