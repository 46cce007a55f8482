/*
 * Stand-in for Xiaomi push's MiPushClient (the MiPush SDK is not served by the registry). Only the
 * member the app calls. The stand-in never registers with Xiaomi's push service and so never posts
 * a notification of its own: there is nothing for clearNotification to take away.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    /**
     * Clears the notifications this push client posted (none, see above).
     */
    public static void clearNotification(Context context) {
    }
}
