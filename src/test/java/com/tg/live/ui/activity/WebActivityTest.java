/*
 * Opens WebActivity with different extras and inspects the system WebView behind the X5 view,
 * checking the address it loaded. Each test first points DomainConfig.HOST_PROPERTY at a local
 * address, so the hosts built by DomainConfig begin with it. tearDown clears that property and
 * resets ProfileTestApp. One test calls the JS bridge registered under "android" to open a room.
 * The other checks the addresses built for page types that carry no web_url.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebView;
import com.tg.live.AppHolder;
import com.tg.live.base.JsInjection;
import com.tg.live.util.DomainConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The web page screen: the page gets the app's JS bridge, and a bridge call of the page opens a
 * room; page types without an address of their own get theirs from the app's hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApp.class)
public class WebActivityTest {

    @After
    public void tearDown() {
        // The host is a JVM-wide system property, so it is cleared here to keep later tests on the
        // default host.
        System.clearProperty(DomainConfig.HOST_PROPERTY);
        ProfileTestApp.tearDown();
    }

    @Test
    public void pageCallsTheBridgeToOpenARoom() {
        System.setProperty(DomainConfig.HOST_PROPERTY, "http://127.0.0.1:8");
        Intent intent = new Intent(AppHolder.getInstance(), WebActivity.class)
                .putExtra("web_url", DomainConfig.buildWebUrl("/Rank/index"))
                .putExtra("web_title", "Ranks")
                .putExtra("web_type", "web_default");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        android.webkit.WebView page = systemWebView(activity);
        assertEquals("http://127.0.0.1:8/Rank/index", shadowOf(page).getLastLoadedUrl());

        // The bridge is found under the name "android", the name the page's script calls it by.
        JsInjection bridge = (JsInjection) shadowOf(page).getJavascriptInterface("android");
        assertNotNull(bridge);
        bridge.gotoRoom(8801);
        // Whatever gotoRoom posts to the main looper only runs once the looper is idled, so the
        // started activity is checked after this.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8801, AppHolder.currentRoom.getRoomId());
    }

    @Test
    public void gameCentreAndRanksBuildTheirAddress() {
        System.setProperty(DomainConfig.HOST_PROPERTY, "http://127.0.0.1:8");
        // web_game comes with no web_url, so the address is built from the room host and
        // ProfileTestApp.ME's idx.
        Intent game = new Intent(AppHolder.getInstance(), WebActivity.class).putExtra("web_type", "web_game");
        WebActivity gameActivity = Robolectric.buildActivity(WebActivity.class, game).setup().get();
        assertEquals(DomainConfig.buildRoomUrl("/game/index.aspx") + "?useridx=" + ProfileTestApp.ME,
                shadowOf(systemWebView(gameActivity)).getLastLoadedUrl());

        // web_friendly builds its query from three extras, in the order useridx, idx, roomid.
        Intent ranks = new Intent(AppHolder.getInstance(), WebActivity.class)
                .putExtra("web_type", "web_friendly")
                .putExtra("web_user_idx", "1001")
                .putExtra("web_idx", "3001")
                .putExtra("web_room_id", "8801");
        WebActivity ranksActivity = Robolectric.buildActivity(WebActivity.class, ranks).setup().get();
        String url = shadowOf(systemWebView(ranksActivity)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("?useridx=1001&idx=3001&roomid=8801"));
    }

    /** The X5 view runs on the system WebView when no X5 core is installed. */
    private static android.webkit.WebView systemWebView(WebActivity activity) {
        WebView x5 = activity.findViewById(R.id.web_view);
        View view = x5.getView();
        // The view's class name is the failure message, so a non-system view shows up by name.
        assertTrue(view.getClass().getName(), view instanceof android.webkit.WebView);
        return (android.webkit.WebView) view;
    }
}
