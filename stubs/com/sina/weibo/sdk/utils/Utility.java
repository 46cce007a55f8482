/*
 * Stand-in for the Weibo SDK 3.x Utility (the Weibo SDK is not served by the registry): only the
 * id maker the app calls.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    private Utility() {
    }

    /** A new unique id, as the SDK makes for each shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
