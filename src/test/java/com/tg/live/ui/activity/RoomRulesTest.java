package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.barrageview.BarrageControlLayout;
import com.tg.barrageview.BarrageRoadLayout;
import com.tg.live.AppHolder;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.Room;
import com.tg.live.manager.GiftManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.server.ApiServer;
import com.tg.live.server.ServerState;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.SVGAAnimFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.util.BarrageLayoutFactory;
import com.tg.live.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the live room, grouped: the order gift animations play in, which barrage roads
 * empty when the watched anchor changes, and the chat font size. The room is entered on the room
 * server stand-in (ApiServer), the app logged in over its socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RoomTestApp.class)
public class RoomRulesTest {

    /**
     * These are filled in by the seed lambda in setUp; the account idx and room id values come
     * from the server state, not from the test.
     */
    private int me;
    private int anchor;
    private int otherAnchor;
    private int roomId;

    /**
     * Holds every controller a test builds, in creation order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Animations (barrage scrolls) take their time, as on a device: frames come as the clock
        // moves, not all at once.
        ShadowChoreographer.setPaused(true);
        // me, anchor and roomId are read after this call returns, so the seed must have run by
        // then.
        ApiServer.start(state -> {
            anchor = state.addAccount("anchor", "anchor-pw").idx;
            me = state.addAccount("viewer", "viewer-pw").idx;
            otherAnchor = state.addAccount("other", "other-pw").idx;
            ServerState.LiveRoom live = state.addLiveRoom(anchor, "room");
            live.live = true;
            roomId = live.roomId;
        });
        // The viewer logs in with its idx as a string and the password given to the server seed.
        BaseSocket.getInstance().login(String.valueOf(me), "viewer-pw", 0);
        BaseSocket.getInstance().startServer();
        // Gives the socket login 20 ms of main-looper time before the room is set up.
        idle();
        Room room = new Room();
        room.setRoomId(roomId);
        room.setAnchorIdx(anchor);
        // AppHolder.currentRoom is a static shared with the app; tearDown sets it back to null so
        // a later test does not start in this room.
        AppHolder.currentRoom = room;
    }

    @After
    public void tearDown() {
        // Choreographer pausing is global, so it is switched back off for the tests that follow.
        ShadowChoreographer.setPaused(false);
        for (ActivityController<?> controller : controllers) {
            // Each activity goes through its full lifecycle down to destroy before the server
            // below is stopped.
            controller.pause().stop().destroy();
        }
        AppHolder.currentRoom = null;
        ApiServer.stop();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 20 ms; because the Choreographer is
        // paused, frames only come within that window too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private RoomActivity enterRoom() {
        ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static TopLayerFragment topLayer(RoomActivity activity) {
        // Both fragments are tagged with their simple class name; TopLayerFragment lives in
        // MainDialogFragment's child manager, not the activity's.
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        return (TopLayerFragment) main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
    }

    /**
     * Builds a gift sent from the viewer to the anchor with an svga address derived from its id,
     * and adds a matching catalogue entry to GiftManager when that id is not listed yet.
     */
    private Gift animatedGift(int id, String name, int count) {
        Gift gift = new Gift();
        gift.setGiftId(id);
        gift.setName(name);
        gift.setCount(count);
        gift.setFromUserIdx(me);
        gift.setFromName("viewer");
        gift.setToUserIdx(anchor);
        gift.setToName("anchor");
        gift.setGiftCartoon("http://svga.example/" + id + ".svga");
        // The entry is added only when the id is missing, so calling this twice with the same id
        // does not list it twice.
        if (GiftManager.getInstance().findGiftById(id) == null) {
            Gift catalogue = new Gift();
            catalogue.setGiftId(id);
            catalogue.setName(name);
            catalogue.setGiftCartoon(gift.getGiftCartoon());
            GiftManager.getInstance().getGiftList().add(catalogue);
        }
        return gift;
    }

    @Test
    public void animatedGiftsGoIntoTheChatInTheOrderTheyCameAndOnlyKnownAnimationsPlay() {
        RoomActivity activity = enterRoom();
        ListView chats = topLayer(activity).getView().findViewById(R.id.recycler_message);
        // Lines already in the chat are counted so that only lines added by this test are
        // examined.
        int before = chats.getAdapter().getCount();

        activity.showGiftAnimation(animatedGift(510, "rose", 1));
        // Runs the pending transaction so the animation fragment added for the first gift can be
        // found by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull("the animation layer comes up for the first gift; the next ones queue there",
                activity.getSupportFragmentManager().findFragmentByTag(SVGAAnimFragment.class.getSimpleName()));
        activity.showGiftAnimation(animatedGift(520, "ship", 2));
        Gift unknown = animatedGift(999, "none", 1);   // not a Cocos gift: no animation, no line
        activity.showGiftAnimation(unknown);
        activity.showGiftAnimation(animatedGift(530, "car", 1));
        idle();

        List<Integer> order = new ArrayList<>();
        // Only gift lines from the new chat entries are collected, in adapter order, which is the
        // order they were added.
        for (int i = before; i < chats.getAdapter().getCount(); i++) {
            Chat chat = (Chat) chats.getAdapter().getItem(i);
            if (chat.isGiftMsg()) {
                order.add(chat.getGiftId());
            }
        }
        // The unknown gift 999 must leave no line, so exactly 510, 520 and 530 remain, in the
        // order they were shown.
        assertEquals(java.util.Arrays.asList(510, 520, 530), order);
        // The second new line is the ship gift, and it carries its count of 2.
        assertEquals(2, ((Chat) chats.getAdapter().getItem(before + 1)).getGiftCount());
    }

    private static Barrage barrage(int type, int anchorId, boolean fullServer) {
        // The anchor is set through the JSON anchorid field; type and server-wide flag are set
        // afterwards.
        Barrage barrage = new Barrage("{\"anchorid\":" + anchorId + ",\"content\":\"hi\"}");
        barrage.setType(type);
        barrage.setIsFullServer(fullServer);
        return barrage;
    }

    @Test
    public void whenTheWatchedAnchorChangesOnlyTheOldRoomsOwnBarragesLeaveTheRoads() {
        RoomActivity activity = enterRoom();
        TopLayerFragment top = topLayer(activity);
        // The roads are built by the test and added to the activity so that they are measured and
        // laid out like real views.
        BarrageControlLayout roads = new BarrageControlLayout(activity);
        roads.setBarrageViewFactory(new BarrageLayoutFactory(top));
        activity.addContentView(roads, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        Barrage kept = barrage(2, anchor, false);             // a gift barrage stays
        Barrage cleared = barrage(3, anchor, false);          // the old anchor's barrage goes
        Barrage otherAnchors = barrage(3, otherAnchor, false);// another anchor's stays
        Barrage serverWide = barrage(1, anchor, true);        // a server-wide one stays
        // Added in this order, each barrage takes its own road, 0 to 3, as the assertions below
        // check for the first and last.
        for (Barrage barrage : new Barrage[]{kept, cleared, otherAnchors, serverWide}) {
            roads.addBarrage(barrage);
        }
        List<BarrageRoadLayout> list = roads.getBarrageRoadLayoutList();
        assertSame("one barrage per road, in order", kept, list.get(0).getBarrage());
        assertSame(serverWide, list.get(3).getBarrage());

        // Only road 1 qualifies for removal: a type 3 barrage of this anchor that is not
        // server-wide; type 2, another anchor's barrage and the server-wide one all stay.
        top.removeBarragesFromAnchor(anchor, roads);
        // a moment later: the emptied road is free, the other scrolls go on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // A child count of 1 means the barrage view is still on its road; 0 means the road is
        // free.
        assertEquals("kept", 1, list.get(0).getChildCount());
        assertEquals("emptied", 0, list.get(1).getChildCount());
        assertEquals("kept", 1, list.get(2).getChildCount());
        assertEquals("kept", 1, list.get(3).getChildCount());
    }

    @Test
    public void theChatFontSizeChosenIsKeptAndUsedForTheChats() {
        // The preference is set before the activity opens, so the first screen must show 18 sp.
        PrefUtils.putInt("font_size", 18);
        ActivityController<FontAdjustActivity> first = Robolectric.buildActivity(FontAdjustActivity.class).setup();
        controllers.add(first);
        idle();
        assertEquals(18f, userNameSize(first.get()), 0.01f);

        // The new size must be both stored under font_size and applied to the sample chats already
        // shown.
        first.get().onFontChanged(24);
        idle();
        assertEquals(24, PrefUtils.getInt("font_size", -1));
        assertEquals(24f, userNameSize(first.get()), 0.01f);

        // A fresh activity must read the stored 24 rather than the earlier 18.
        ActivityController<FontAdjustActivity> again = Robolectric.buildActivity(FontAdjustActivity.class).setup();
        controllers.add(again);
        idle();
        assertEquals("the size chosen is used again", 24f, userNameSize(again.get()), 0.01f);
        assertFalse(PrefUtils.getInt("font_size", -1) == 18);
    }

    /** The text size, in sp, of the sample chats' names. */
    private static float userNameSize(FontAdjustActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_message);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView create its rows; without
        // it getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_userName);
        // getTextSize is in pixels, and dividing by scaledDensity gives sp; for example 48 px at a
        // scaledDensity of 2 gives 24 sp.
        return name.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }
}
