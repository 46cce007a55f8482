/*
 * Stand-in for Getui's com.igexin.sdk.GTIntentService (the Getui push SDK is not served by the
 * registry). As in the SDK, the app subclasses it and PushManager hands it what the push client
 * learns, as intents: the client id, the online state, and pass-through messages. onHandleIntent
 * turns each intent back into the callback it stands for.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

    static final String ACTION_SERVICE_PID = "com.igexin.sdk.action.service_pid";
    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.client_id";
    static final String ACTION_ONLINE_STATE = "com.igexin.sdk.action.online_state";
    static final String ACTION_TRANSMIT = "com.igexin.sdk.action.transmit";
    static final String EXTRA_PID = "pid";
    static final String EXTRA_CLIENT_ID = "client_id";
    static final String EXTRA_ONLINE = "online";
    static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Context context = getApplicationContext();
        // Only the client id, online state, pid and pass-through message callbacks are ever called
        // here. The Getui SDK also calls onReceiveCommandResult and the notification callbacks.
        switch (intent.getAction()) {
            case ACTION_SERVICE_PID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case ACTION_TRANSMIT:
                onReceiveMessageData(context, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
