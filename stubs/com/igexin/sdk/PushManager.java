/*
 * Stand-in for Getui's com.igexin.sdk.PushManager (the Getui push SDK is not served by the
 * registry): a plain push client that lets the app run. It keeps the client's state on the device
 * (a client id made once per install, the on/off switch, the alias and the tags) and, like the
 * SDK, tells the app's GTIntentService its client id and online state. It connects to no push
 * server: a pass-through message arrives through {@link #receiveTransmission}, which plays the
 * push server's delivery to this client.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    private static final String PREFS = "igexin_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    /** setTag's answer when the tags were taken. */
    private static final int TAG_SUCCESS = 0;

    private static volatile PushManager instance;

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the push client. The service class is the app's PushService; the stand-in keeps no
     * connection in it.
     */
    public synchronized void initialize(Context context, Class<? extends Service> serviceClass) {
        initialized = true;
        clientId(context);
        deliverState(context);
    }

    /**
     * The app's service that receives the client's callbacks.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        deliverState(context);
    }

    public synchronized void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
        sendOnlineState(context);
    }

    public synchronized void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
        sendOnlineState(context);
    }

    private boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    /**
     * Replaces the client's tags. Empty names are left out.
     */
    public synchronized int setTag(Context context, Tag[] tagArray, String sn) {
        Set<String> names = new HashSet<>();
        if (tagArray != null) {
            for (Tag tag : tagArray) {
                if (tag != null && tag.getName() != null && !tag.getName().isEmpty()) {
                    names.add(tag.getName());
                }
            }
        }
        prefs(context).edit().putStringSet(KEY_TAGS, names).apply();
        // This stub answers success at once and sends no command receipt. The Getui SDK reports
        // the outcome later through onReceiveCommandResult.
        return TAG_SUCCESS;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        // As with setTag, no receipt reaches onReceiveCommandResult here, unlike the Getui SDK.
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        return true;
    }

    /**
     * Removes the alias. With isSelf only this client's binding goes, which is the only binding
     * the stand-in has, so both forms remove it when it matches.
     */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSelf) {
        SharedPreferences prefs = prefs(context);
        if (alias == null || !alias.equals(prefs.getString(KEY_ALIAS, null))) {
            return false;
        }
        prefs.edit().remove(KEY_ALIAS).apply();
        return true;
    }

    /**
     * The client id, or null before initialize.
     */
    public synchronized String getClientid(Context context) {
        return initialized ? clientId(context) : null;
    }

    private String clientId(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    /**
     * Once the client runs and the app's service is known, the service gets the pid, the client
     * id and the online state, in that order (as the SDK sends them).
     */
    private void deliverState(Context context) {
        if (!initialized || intentService == null) {
            return;
        }
        send(context, new Intent(GTIntentService.ACTION_SERVICE_PID)
                .putExtra(GTIntentService.EXTRA_PID, Process.myPid()));
        send(context, new Intent(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
        sendOnlineState(context);
    }

    private void sendOnlineState(Context context) {
        if (!initialized || intentService == null) {
            return;
        }
        send(context, new Intent(GTIntentService.ACTION_ONLINE_STATE)
                .putExtra(GTIntentService.EXTRA_ONLINE, isPushTurnedOn(context)));
    }

    /**
     * A pass-through message the push server sends to this client: as the SDK does, its payload
     * goes to the app's GTIntentService (onReceiveMessageData). Nothing is delivered while push is
     * off, before initialize, or with no service registered; the answer says whether the message
     * went out.
     */
    public synchronized boolean receiveTransmission(Context context, byte[] payload) {
        if (!initialized || intentService == null || !isPushTurnedOn(context)) {
            return false;
        }
        send(context, new Intent(GTIntentService.ACTION_TRANSMIT)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }

    private void send(Context context, Intent intent) {
        intent.setClass(context, intentService);
        context.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
