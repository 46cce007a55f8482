package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.ApiServer;
import com.tg.live.server.RoomClient;
import com.tg.live.server.Seeds;
import com.tg.live.server.ServerState;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.PrefUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.MediaServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A voice room opened through VoiceActivity for the tests, against the servers on this machine:
 * the user "Me" logged in over the room socket, a voice room owned by Anna, whose other members
 * (Anna, Ben) are played as room server clients; the voice engine is the Agora stand-in. Also the
 * helpers that find the room's views.
 */
abstract class VoiceRoomFixture {

    /**
     * The key of the horn prop in an account's props. Tests read me.props under it.
     */
    static final int HORN = 101;

    ServerState.Account me;
    ServerState.Account anna;
    ServerState.Account ben;
    ServerState.AudioRoom room;
    RoomClient annaClient;
    RoomClient benClient;
    ActivityController<VoiceActivity> controller;
    VoiceActivity activity;

    @Before
    public void setUp() {
        MediaServer.getInstance().reset();
        // The throttle reads the wall clock. A tap of the test before would otherwise swallow this
        // test's first tap.
        VoiceTestApp.setStatic(ClickThrottle.class, "lastClickTime", 0L);
        // The newcomer guide is shown once; these rooms are not the user's first.
        PrefUtils.putBoolean("first_into_voice", true);
        Application app = RuntimeEnvironment.getApplication();
        // The voice room records audio. The permission is granted before any room is opened.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The seed fills me, anna, ben and room. They are only set once start runs it, so they are
        // read after this call.
        ApiServer.start(Seeds.catalogue(), state -> {
            me = state.addAccount("Me", "me-pw");
            // Three horns (a prop of the catalogue) in the user's backpack.
            me.props.put(HORN, 3);
            anna = state.addAccount("Anna", "anna-pw");
            ben = state.addAccount("Ben", "ben-pw");
            // Nine seats. The seat list shows one row per seat.
            room = state.addAudioRoom(anna.idx, "Anna's room", 9);
        });
        // The credentials are given before the socket is started, so its connection logs in as
        // "Me".
        BaseSocket.getInstance().login(String.valueOf(me.idx), "me-pw", 0);
        BaseSocket.getInstance().startServer();
        idle();
    }

    @After
    public void tearDown() {
        // activity stays null if the test failed before opening the room, and is already destroyed
        // if the test left it.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // The engine is destroyed before the servers stop, and the looper runs what that posts.
        RtcEngine.destroy();
        idle();
        ApiServer.stop();
    }

    // ---- the room ----

    /** Anna (on seat 1) and Ben (on seat 3) are in the room, and the user opens it. */
    void enterRoom() {
        // Seat numbers start at 1, seat list positions at 0. Anna on seat 1 is position 0, and Ben
        // on seat 3 is position 2.
        annaClient = member(anna, "anna-pw", 1);
        benClient = member(ben, "ben-pw", 3);
        open();
    }

    /** The user opens the room: VoiceActivity asks the room server to enter it. */
    void open() {
        open(room.roomId);
    }

    void open(int roomId) {
        // Cleared first, so nothing of an earlier room stays in the singleton.
        VoiceRoom.getInstance().clear();
        VoiceRoom.getInstance().setRoomId(roomId);
        // The server id is always the fixture room's, even when another room id is opened.
        VoiceRoom.getInstance().setServerId(room.serverId);
        controller = Robolectric.buildActivity(VoiceActivity.class);
        // The theme has to be set before setup creates the views of the AppCompat activity.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        activity = controller.get();
        idle();
    }

    /** Another member logs in, enters the room and takes that seat. */
    RoomClient member(ServerState.Account account, String password, int phoneNo) {
        RoomClient client = ApiServer.roomServer().client();
        // A failed login fails the test here, before the member is used.
        assertTrue(client.login(String.valueOf(account.idx), password));
        client.enterVoiceRoom(room.roomId);
        // true asks for the seat and false leaves it, as the tests use it.
        client.voiceRequestPhone(account.idx, phoneNo, true);
        return client;
    }

    String channel() {
        // Must match the channel name the room joins on the voice engine.
        return "voice_room_" + room.roomId;
    }

    VoiceMainFragment mainFragment() {
        return (VoiceMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VoiceMainFragment.class.getSimpleName());
    }

    View seatView(int position) {
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(position);
        // The holder is null while that position has no laid-out view.
        assertNotNull("seat " + position + " is laid out", holder);
        return holder.itemView;
    }

    String seatName(int position) {
        VoiceTalkView seat = seatView(position).findViewById(R.id.vt_guest);
        TextView name = seat.findViewById(R.id.tv_name);
        return name.getText().toString();
    }

    static RecyclerView queueList(TalkQueueDF queue) {
        return queue.getView().findViewById(R.id.rv_queue);
    }

    static void typePassword(Fragment page, String password) {
        // Four one-digit boxes. A password shorter than four characters throws in substring.
        int[] ids = {R.id.ed_pw1, R.id.ed_pw2, R.id.ed_pw3, R.id.ed_pw4};
        for (int i = 0; i < ids.length; i++) {
            EditText digit = page.getView().findViewById(ids[i]);
            digit.setText(password.substring(i, i + 1));
        }
    }

    // ---- time ----

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two seconds pass on the main looper, running what falls due meanwhile; the click throttle
     * (which reads the wall clock) forgets the last tap, as it would after those seconds.
     */
    static void passTime() {
        // idleFor moves the looper's clock, not the wall clock, so the throttle is reset by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VoiceTestApp.setStatic(ClickThrottle.class, "lastClickTime", 0L);
    }

    /** Waits for work of other threads (requests, the voice engine), running the main looper. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // nanoTime, so changes to the wall clock cannot stretch or cut the five seconds.
        long end = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Fails the test when the condition never held within five seconds.
        throw new AssertionError("timed out");
    }
}
