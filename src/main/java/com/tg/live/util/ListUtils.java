package com.tg.live.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Null-safe checks on collections and strings, and small list and subscription helpers.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** True for text with at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so other whitespace, such as an ideographic
        // space, counts as text.
        return text == null || TextUtils.isEmpty(text.toString().trim());
    }

    /**
     * Puts the entries in a random order (a new arrangement each call).
     */
    public static void arrange(List<?> list) {
        // The list is shuffled in place, so it must be modifiable. Lists of 0 or 1 entries are
        // left untouched.
        if (list != null && list.size() > 1) {
            Collections.shuffle(list);
        }
    }

    /**
     * Disposes each subscription that is still running; null entries are skipped.
     */
    public static void dispose(Disposable... disposables) {
        if (disposables == null) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
