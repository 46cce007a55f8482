/*
 * Drives a push payload end to end: PushManager.receiveTransmission takes the raw bytes, and
 * push() picks up the last service start it caused and runs PushIntentService on that intent by
 * hand, which posts one notification. tap() then takes the broadcast saved in the notification's
 * content intent and hands it straight to NotificationClickReceiver. It returns the activity the
 * receiver started. A payload whose custom_content has type 4 and a liveRoom command must open
 * RoomActivity with AppHolder.currentRoom set, and a type 1 payload must fall back to
 * SplashActivity.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.tg.live.AppHolder;
import com.tg.live.getui.NotificationClickReceiver;
import com.tg.live.getui.PushIntentService;
import com.tg.live.manager.PushHelper;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * A payload pushed through the push client becomes a notification; tapping it opens the room it
 * names, or the app's start screen when it names none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class PushNotificationTest {

    @After
    public void tearDown() {
        ProfileTestApp.tearDown();
    }

    @Test
    public void pushedPayloadBecomesANotificationWhoseTapOpensItsTarget() {
        AppHolder app = AppHolder.getInstance();
        // Push is set up for ProfileTestApp.ME before any payload arrives; push() asserts that
        // receiveTransmission returns true.
        PushHelper.initPush(ProfileTestApp.ME);

        // custom_content is itself a JSON string escaped inside the outer JSON; its inner "other"
        // block carries cmd liveRoom and roomid 8801, which is the target the tap must open.
        Notification roomNote = push(app, "{\"title\":\"Anna is live\",\"content\":\"Come and watch\","
                + "\"userIdx\":2001,\"custom_content\":\"{\\\"type\\\":4,\\\"other\\\":{\\\"cmd\\\":\\\"liveRoom\\\","
                + "\\\"roomid\\\":8801,\\\"anchoridx\\\":2001,\\\"videotype\\\":1}}\"}");
        assertEquals("Anna is live", roomNote.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and watch", roomNote.extras.getString(Notification.EXTRA_TEXT));
        Intent opened = tap(app, roomNote);
        assertEquals(RoomActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver stores the room before starting the activity, so the roomid 8801 from the
        // payload shows up in the static AppHolder.currentRoom.
        assertEquals(8801, AppHolder.currentRoom.getRoomId());
        // The activity is started from a receiver context rather than an activity, which is why
        // the new-task flag must be set on the intent.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type 1 with no "other" block names no room, so the tap opens SplashActivity instead.
        Notification newsNote = push(app, "{\"title\":\"News\",\"content\":\"A new event\",\"userIdx\":2002,"
                + "\"custom_content\":\"{\\\"type\\\":1}\"}");
        assertEquals(SplashActivity.class.getName(), tap(app, newsNote).getComponent().getClassName());
    }

    /** The push server's message reaches the app's push service, which posts the notification. */
    private static Notification push(AppHolder app, String payload) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is taken first so the new notification can be picked by index even when the
        // previous push's notification is still posted.
        int before = shadowOf(manager).getAllNotifications().size();
        assertTrue(PushManager.getInstance().receiveTransmission(app, payload.getBytes(StandardCharsets.UTF_8)));
        Intent delivery = null;
        Intent next;
        // Every queued service start is drained and only the last one is kept, since earlier
        // starts may still be queued from the push setup.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            delivery = next;
        }
        assertNotNull(delivery);
        // Robolectric does not run a started service by itself, so the service is built on the
        // delivery intent and its handleIntent is called directly.
        Robolectric.buildIntentService(PushIntentService.class, delivery).create().handleIntent();
        // Each push must add exactly one notification; the new one sits at index before.
        assertEquals(before + 1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(before);
    }

    /** The notification's tap is a broadcast to the click receiver, which opens the target. */
    private static Intent tap(AppHolder app, Notification notification) {
        // The content intent is a PendingIntent; its shadow gives back the Intent it wraps, which
        // must address NotificationClickReceiver.
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationClickReceiver.class.getName(), broadcast.getComponent().getClassName());
        new NotificationClickReceiver().onReceive(app, broadcast);
        return shadowOf(app).getNextStartedActivity();
    }
}
