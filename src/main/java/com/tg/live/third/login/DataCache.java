/*
 * Lazily created singleton that stores each value as encoded text in its own file under the app's
 * files/datacache/ directory. It also keeps a JSON index, datacache.dat, that maps every saved key
 * to its save time in milliseconds and is loaded once when the instance is built.
 */
package com.tg.live.third.login;

import com.tg.live.AppHolder;
import com.tg.live.util.FileIoHelper;
import com.tg.live.util.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides cache
 */

public class DataCache extends FileIoHelper {
	private static String cacheDir;
	private static JSONObject cache;

	private static DataCache instance;

	public static synchronized DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	private DataCache() {
		// The directory ends in "/", so file paths are formed by plain concatenation with the key.
		cacheDir = getCacheDir();
		try {
			String tmp = readDecodedText(cacheDir + "datacache.dat");
			if (tmp != null) {
				cache = new JSONObject(tmp);
			} else {
				cache = new JSONObject();
			}
		} catch (JSONException e) {
			cache = new JSONObject();
		}
	}

	public static String getCacheDir() {
		String dir = AppHolder.getInstance().getFilesDir().getPath()
				+ "/datacache/";
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		return dir;
	}

	public void save(String key, String value) {
		saveWithTime(key, value, System.currentTimeMillis());
	}

	// Writes the value to its own file and records the save time in the index file.
	public void saveWithTime(String key, String value, long time) {
		try {
			writeEncodedText(value, cacheDir + key);
			cache.put(key, time);
			String temp = cache.toString();
			writeEncodedText(temp, cacheDir + "datacache.dat");
		} catch (JSONException e) {
			Logger.debug("DataCache", "json: put value for " + key);
		}
	}

	public String load(String key) {
		String ret = readDecodedText(cacheDir + key);
		// A file that reads as null or empty gives null, which callers treat as nothing stored.
		if (ret == null || ret.length() <= 0) {
			return null;
		}
		return ret;
	}
}
