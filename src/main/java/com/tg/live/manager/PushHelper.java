/*
 * Static helpers around the push SDK's PushManager and the system notification manager, all using
 * the application object from AppHolder. initPush starts the SDK, registers its intent service,
 * sends the token over the socket and applies the "notify" preference. The alias is keyed by user
 * index, tags by country and region, and unbindAlias also clears shown notifications.
 * showNotification decodes a push payload and posts a notification whose tap goes to
 * NotificationClickReceiver.
 */
package com.tg.live.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.charm.live.R;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.NotifyData2;
import com.tg.live.entity.PushData;
import com.tg.live.getui.NotificationClickReceiver;
import com.tg.live.getui.PushIntentService;
import com.tg.live.getui.TgPushService;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.AppChannel;
import com.tg.live.util.PrefUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushHelper {

    public static void initPush(int userIdx) {
        PushManager.getInstance().initialize(AppHolder.getInstance(), TgPushService.class);
        PushManager.getInstance().registerPushIntentService(AppHolder.getInstance(), PushIntentService.class);
        BaseSocket.getInstance().loginSendToken(userIdx, 0, "91581v1");
        // Push stays on unless turned off; a missing preference counts as on.
        boolean pushOpen = PrefUtils.get("notify", true);
        if (pushOpen) {
            PushManager.getInstance().turnOnPush(AppHolder.getInstance());
        } else {
            PushManager.getInstance().turnOffPush(AppHolder.getInstance());
        }
    }

    public static void setPushTags(String country, String region) {
        // Exactly two tags are sent, country then region, and the current time in milliseconds is
        // passed as the call's serial string.
        String[] tags = {country, region};
        Tag[] sendTags = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag t = new Tag();
            t.setName(tags[i]);
            sendTags[i] = t;
        }
        PushManager.getInstance().setTag(AppHolder.getInstance(), sendTags, "" + System.currentTimeMillis());
    }

    public static void bindAlias2() {
        Context context = AppHolder.getInstance().getApplicationContext();
        // The alias is the user index as a decimal string; the application context must be an
        // AppHolder for the cast.
        PushManager.getInstance().bindAlias(AppHolder.getInstance(), "" + ((AppHolder) context).getUserIdx());
    }

    public static void unbindAlias() {
        Context context = AppHolder.getInstance().getApplicationContext();
        // Removes the same alias bindAlias2 sets, then clears notifications through the MiPush
        // client and the notification manager.
        PushManager.getInstance().unBindAlias(context, "" + ((AppHolder) context).getUserIdx(), true);
        MiPushClient.clearNotification(context);
        NotificationManagerCompat.from(context).cancelAll();
    }

    public static void showNotification(NotifyData2 notifyData2) {
        try {
            Context context = AppHolder.getInstance().getApplicationContext();

            final Gson gson = new Gson();
            String custom_content = notifyData2.getCustom_content();
            // The decoded text must be PushData JSON. A null payload or undecodable text throws,
            // which is caught below, so no notification is shown.
            custom_content = custom_content.replace(" ", "+");
            String de = CommandParser.decode(custom_content);
            PushData pushData = gson.fromJson(de, PushData.class);

            Intent nIntent = new Intent(context, NotificationClickReceiver.class);
            nIntent.putExtra("push", pushData);
            // The request code is the current time cut to an int, so separate notifications
            // normally get separate PendingIntents instead of overwriting each other's extras.
            PendingIntent nPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                    nIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The user index is the notification id under the channel tag, so a new push for the
            // same user replaces the one shown. Values above Integer.MAX_VALUE fall back to 0:
            // 3000000000 becomes id 0 rather than a wrapped negative int.
            long userIdx = Long.parseLong("" + notifyData2.getUserIdx());
            if (userIdx > Integer.MAX_VALUE) {
                userIdx = 0;
            }
            int iconId = R.drawable.small_icon;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
                NotificationCompat.Builder builder;
                // On Android 8.0 and later the builder takes a channel id; apart from that, both
                // branches build the same notification.
                builder = new NotificationCompat.Builder(context, AppChannel.getChannel());
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon : iconId)
                        .setContentIntent(nPendingIntent)
                        .setContentTitle(notifyData2.getTitle())
                        .setContentText(notifyData2.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL);
                NotificationManagerCompat.from(context).notify(AppChannel.getChannel(), (int) userIdx, builder.build());
            } else {
                NotificationCompat.Builder builder;
                builder = new NotificationCompat.Builder(context);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon : iconId)
                        .setContentIntent(nPendingIntent)
                        .setContentTitle(notifyData2.getTitle())
                        .setContentText(notifyData2.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL);
                NotificationManagerCompat.from(context).notify(AppChannel.getChannel(), (int) userIdx, builder.build());
            }
        } catch (Exception e) {
            // Any failure while decoding or building is printed, and no notification is posted.
            e.printStackTrace();
        }
    }
}
