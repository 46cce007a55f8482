/*
 * Stand-in for Getui's com.igexin.sdk.PushService (the Getui push SDK is not served by the
 * registry). In the SDK this service keeps the push connection; the stand-in keeps none, so the
 * app's subclass (named to PushManager.initialize) is a plain service that nothing binds to.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
