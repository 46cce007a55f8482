/*
 * Checks going live and the end of a live by driving RoomActivity against ApiServer and its room
 * server on this machine. setUp seeds two accounts, logs the app's user in over BaseSocket and
 * starts that socket, then logs a RoomClient in as the other member; each test builds the activity
 * itself. tearDown destroys the activity before it clears the static current room, push address
 * and live parameter and stops the server, so the next test starts without them.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.Room;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.ui.fragment.EndLiveFragment;
import com.zalveren.deliver.RTMPDeliver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Going live and the end of a live, through the room screen against the servers on this machine:
 * the app's user is logged in over its room socket; the other member of the room is played by
 * the room server's client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RoomTestApp.class)
public class GoingLiveTest {

    private ServerState.Account me;
    private ServerState.Account other;
    private RoomClient otherClient;
    private ActivityController<RoomActivity> controller;

    @Before
    public void setUp() {
        // The seed lambda fills me and other, and the socket login just below reads me.idx, so the
        // login must come after start.
        ApiServer.start(Seeds.catalogue(), state -> {
            me = state.addAccount("host", "host-pw");
            other = state.addAccount("other", "other-pw");
        });
        BaseSocket.getInstance().login(String.valueOf(me.idx), "host-pw", 0);
        BaseSocket.getInstance().startServer();
        // Runs the main looper so the socket's login replies are handled before the other member
        // logs in.
        RoomFlowTest.idle();
        otherClient = ApiServer.roomServer().client();
        assertTrue(otherClient.login(String.valueOf(other.idx), "other-pw"));
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before building the activity; the guard keeps
        // tearDown from throwing over that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppHolder.currentRoom = null;
        RTMPDeliver.pushUrl = "";
        LiveParameter.setLiveParameter(null);
        ApiServer.stop();
    }

    @Test
    public void aLiveStartedFromThePreviewPushesToTheAddressTheRoomServerGave() throws Exception {
        // The room belongs to the app's user and AppHolder.currentRoom is not set, so the activity
        // is expected to open the LiveDialogFragment preview; the other member enters first so the
        // room has a viewer.
        ServerState.LiveRoom own = ApiServer.state().addLiveRoom(me.idx, "My show");
        otherClient.enterRoom(own.roomId, "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION");
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        RoomActivity activity = controller.get();
        // The preview fragment is added after setup returns, so the looper runs until its tag is
        // found.
        RoomFlowTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment") != null);

        // The share is left off (the moments share is on at first), then Start.
        View preview = activity.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment").getView();
        preview.findViewById(R.id.moments).performClick();
        preview.findViewById(R.id.start).performClick();
        // Waits until the room server has marked the room live, which happens only after Start.
        RoomFlowTest.idleUntil(() -> own.live);
        // The push starts a second after the live opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The expected address keeps its %s placeholder: the push address is compared as the
        // literal string the room server gave.
        assertEquals("rtmp://127.0.0.1/live/%s", RTMPDeliver.pushUrl);
        assertFalse(activity.isFinishing());
        assertTrue(own.live);
    }

    @Test
    public void whenTheAnchorEndsTheLiveAViewerSeesTheEndPage() {
        // The room is made live directly, and currentRoom names it and its anchor, so the activity
        // opens as a viewer of another member's live.
        ServerState.LiveRoom show = ApiServer.state().addLiveRoom(other.idx, "Evening show");
        show.live = true;
        otherClient.enterRoom(show.roomId, "");
        Room room = new Room();
        room.setRoomId(show.roomId);
        room.setAnchorIdx(other.idx);
        AppHolder.currentRoom = room;
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        RoomFlowTest.idle();

        // The close comes from the anchor's client; idle delivers the room server's notice to the
        // main thread.
        otherClient.videoLiveClose();
        RoomFlowTest.idle();

        EndLiveFragment end = (EndLiveFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(EndLiveFragment.class.getSimpleName());
        assertNotNull("the end page shows", end);
        assertEquals("the viewers still in the room", "1",
                ((TextView) end.getView().findViewById(R.id.tv_viewer)).getText().toString());
        assertEquals(View.VISIBLE, end.getView().findViewById(R.id.bt_follow_share).getVisibility());
    }
}
