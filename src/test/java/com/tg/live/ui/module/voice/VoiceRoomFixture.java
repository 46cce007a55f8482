package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertNotNull;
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
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.PrefUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.MediaServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A voice room opened through VoiceActivity for the tests: the logged-in user, the room
 * socket played by {@link RoomReplies} (what the app sends is recorded by ShadowBaseSocket), the
 * voice engine by the Agora stand-in; and the helpers that find the room's views.
 */
abstract class VoiceRoomFixture {

    static final int ME = 10001;
    static final int ANNA = 10002;
    static final int BEN = 10003;
    static final int ROOM = 8801;
    static final int SERVER = 3;
    static final String CHANNEL = "voice_room_" + ROOM;

    ActivityController<VoiceActivity> controller;
    VoiceActivity activity;

    @Before
    public void setUp() {
        MediaServer.getInstance().reset();
        VoiceTestApp.setStatic(ClickThrottle.class, "lastClickTime", 0L);
        VoiceTestApp.login(ME, "Me");
        // The newcomer guide is shown once; these rooms are not the user's first.
        PrefUtils.putBoolean("first_into_voice", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoom.getInstance().clear();
        VoiceRoom.getInstance().setRoomId(ROOM);
        VoiceRoom.getInstance().setServerId(SERVER);
        controller = Robolectric.buildActivity(VoiceActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        RtcEngine.destroy();
        idle();
    }

    // ---- the room ----

    /** The server lets the user in: the users, the entry result and the nine seats. */
    void enterRoom() {
        enterRoom(0, false);
    }

    /**
     * The same with the user's role in the room (lead 100 master, 60 deputy, 0 none) and Ben's
     * mic closed or not.
     */
    void enterRoom(int myLead, boolean bensMicClosed) {
        // The entry result comes first: it clears the users of any earlier entry.
        RoomReplies.enterResult(1);
        RoomReplies.users(RoomReplies.user(ME, "Me", myLead), RoomReplies.user(ANNA, "Anna", 0),
                RoomReplies.user(BEN, "Ben", 0));
        List<String> seats = new ArrayList<>();
        seats.add(RoomReplies.seat(1, ANNA, "Anna"));
        seats.add(RoomReplies.seat(2, 0, ""));
        seats.add(bensMicClosed ? RoomReplies.closedSeat(3, BEN, "Ben") : RoomReplies.seat(3, BEN, "Ben"));
        for (int phoneNo = 4; phoneNo <= 9; phoneNo++) {
            seats.add(RoomReplies.seat(phoneNo, 0, ""));
        }
        RoomReplies.seats(seats.toArray(new String[0]));
        idle();
    }

    VoiceMainFragment mainFragment() {
        return (VoiceMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VoiceMainFragment.class.getSimpleName());
    }

    View seatView(int position) {
        RecyclerView seats = activity.findViewById(R.id.rv_seat);
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(position);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        VoiceTestApp.setStatic(ClickThrottle.class, "lastClickTime", 0L);
    }

    /** Waits for work of other threads (requests, the voice engine), running the main looper. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
