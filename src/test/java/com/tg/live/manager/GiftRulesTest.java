/*
 * Exercises the gift managers in ManagerTestApp, with a local ApiServer seeded with props 7 and 8
 * as the catalogue. GiftSelection is checked against GiftManager's gift list, and GiftCache as a
 * newest-first queue. GiftManager2 follows a logged-in user: owned counts arrive, the catalogue is
 * fetched, a reward and socket uses change the counts, and reset clears them. The test registers
 * on the default EventBus, so the room messages posted during a prop use collect in delivered.
 */
package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.server.ApiServer;
import com.tg.live.util.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * What the user picked to send, the queue of gifts waiting to be shown, and the package tab built
 * from the props the user owns (the catalogue comes from the API server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerTestApp.class)
public class GiftRulesTest {

    /**
     * Every RoomMessageDeliver posted while this test is registered, in order; the last one is the
     * newest.
     */
    private final List<RoomMessageDeliver> delivered = new ArrayList<>();

    @Before
    public void setUp() {
        // Props 7 and 8 get the units box and card; no prop 9 is seeded, and the package test
        // relies on that.
        ApiServer.start(state -> {
            state.addProp(7, "Rose box", 10).unit = "box";
            state.addProp(8, "Name card", 20).unit = "card";
        });
        // Registered here and unregistered in tearDown, so events reach only the running test's
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ApiServer.stop();
    }

    @Subscribe
    public void onRoomMessage(RoomMessageDeliver deliver) {
        delivered.add(deliver);
    }

    private static Gift gift(int id) {
        Gift gift = new Gift();
        gift.setGiftId(id);
        return gift;
    }

    @Test
    public void aGiftIsSelectedOnceAndOnlyWhenTheGiftListKnowsIt() {
        // GiftSelection accepts only ids present in this list.
        GiftManager.getInstance().getGiftList().add(gift(11));
        GiftManager.getInstance().getGiftList().add(gift(12));
        GiftSelection selection = GiftSelection.getInstance();
        // The selection is a singleton that is not reset between tests, so it is emptied first.
        selection.clear();

        assertTrue(selection.addGift(11));
        assertFalse(selection.addGift(11));   // already picked
        assertFalse(selection.addGift(99));   // not in the gift list
        assertTrue(selection.addGift(12));
        assertEquals(2, selection.getSelectedGifts().size());
        // The selection holds the very Gift object from the gift list.
        assertSame(GiftManager.getInstance().findGiftById(12), selection.findGift(12));

        assertEquals(11, selection.removeGift(11).getGiftId());
        // Removing an id that is no longer selected gives null.
        assertNull(selection.removeGift(11));
        selection.clear();
        assertTrue(selection.getSelectedGifts().isEmpty());
    }

    @Test
    public void theGiftQueueHandsOutTheNewestGiftFirst() {
        GiftCache cache = GiftCache.getInstance(ManagerTestApp.getInstance());
        cache.clearGifts();
        // A null gift is refused and the call returns null.
        assertNull(cache.addGift(null));
        cache.addGift(gift(1));
        cache.addGift(gift(2));

        // Pops come newest first: 2, then 1, then null once the queue is empty.
        assertEquals(2, cache.popGift().getGiftId());
        assertEquals(1, cache.popGift().getGiftId());
        assertNull(cache.popGift());

        cache.addGift(gift(3));
        // clearGifts drops what is queued, so nothing is left to pop.
        cache.clearGifts();
        assertNull(cache.popGift());
    }

    @Test
    public void thePackageTabHoldsTheOwnedPropsWithTheNumberLeft() throws Exception {
        ManagerTestApp.login(1001);
        // Reset after the login so the new GiftManager2 starts for user 1001.
        ManagerTestApp.resetSingleton(GiftManager2.class);
        GiftManager2 props = GiftManager2.getInstance();

        // the counts arrive over the socket after login; the catalogue is fetched then
        props.setPropItems(Arrays.asList(item(7, 3), item(8, 0), item(9, 5)));
        // The catalogue arrives asynchronously; poll every 20 ms, up to 100 times, until prop 8's
        // info is there.
        for (int i = 0; i < 100 && props.getPropertyInfoById(8) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("Name card", props.getPropertyInfoById(8).getName());
        // Prop 9 has a count but no catalogue entry, so it has no icon.
        assertNull(props.getIconUrl(9));

        // prop 8 has none left and prop 9 is not in the catalogue
        assertEquals("7=3", packageContent(props));
        // Gifts built from owned props carry from == 1.
        assertTrue(props.getGiftsByTab().values().iterator().next().get(0).getFrom() == 1);

        // a task reward adds to the count and shows the package reminder
        props.addReward(new Reward(8, 2));
        // The reward's LiveData and preference updates go through the main looper, so idle runs
        // them before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7=3 8=2", packageContent(props));
        assertTrue(props.getSuccessLiveData().getValue());
        // The reminder flag is stored under the user id, here "1001", as the key.
        assertTrue(PrefUtils.getBoolean("1001", false));

        // using a prop in a video room: the sender keeps what is left, the room shows a gift
        props.onGiftUse(giftUse(1001, 2002, 7, 2, 1));
        // After using 2 of prop 7 the tab shows 1 left, which agrees with 3 - 2 and with the left
        // value carried in the message.
        assertEquals("7=1 8=2", packageContent(props));
        RoomMessageDeliver deliver = delivered.get(delivered.size() - 1);
        // The use is posted on the EventBus as a room message whose second argument is the
        // GiftItem to show.
        assertEquals(1128, deliver.getCode());
        GiftItem item = (GiftItem) deliver.getArg2();
        assertEquals(1, item.fromType);
        assertEquals(7, item.itemIndex);
        assertEquals(2, item.sendNum);
        assertEquals(2002, item.toUserID);
        // The item takes index 7, count 2 and receiver 2002 from the message; level reads -1.
        assertEquals(-1, item.level);

        // someone else's use changes nothing of the user's
        props.onGiftUse(giftUse(3003, 1001, 8, 1, 0));
        // User 3003's use of prop 8 leaves 1001's counts as they were, even though it was sent to
        // 1001.
        assertEquals("7=1 8=2", packageContent(props));

        // reset clears the owned counts and the reminder flag but keeps the fetched catalogue.
        props.reset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", packageContent(props));
        assertFalse(props.getSuccessLiveData().getValue());
        assertNotNull(props.getPropertyInfoById(7)); // the catalogue stays
    }

    /**
     * One owned-count entry: prop id and how many the user has.
     */
    private static PropertyTempInfo.PropItemBean item(int propId, int num) {
        PropertyTempInfo.PropItemBean item = new PropertyTempInfo.PropItemBean();
        item.setPropId(propId);
        item.setPropNum(num);
        return item;
    }

    /** "id=left" of every gift in the package tab. */
    private static String packageContent(GiftManager2 props) {
        // Fails unless there is exactly one tab.
        List<GiftTab> tabs = props.getGiftTabs();
        assertEquals(1, tabs.size());
        LinkedHashMap<GiftTab, List<Gift>> map = props.getGiftsByTab();
        StringBuilder text = new StringBuilder();
        for (Gift gift : map.get(tabs.get(0))) {
            // Entries are joined with single spaces in tab order, so an empty tab gives an empty
            // string.
            text.append(text.length() == 0 ? "" : " ").append(gift.getGiftId()).append('=').append(gift.getSurplusNum());
        }
        return text.toString();
    }

    /** A package-gift use as the room socket sends it (PackageGiftUse, little-endian). */
    private static byte[] giftUse(int from, int to, int index, int num, int left) {
        // A 56-byte little-endian buffer filled by absolute puts. The sender goes at offset 0, the
        // receiver at 24 and the prop index at 36. The count is a short at 40, the number left is
        // at 44, and 1 is at 48. Every other byte stays zero.
        ByteBuffer buffer = ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(0, from);
        buffer.putInt(24, to);
        buffer.putInt(36, index);
        buffer.putShort(40, (short) num);
        buffer.putInt(44, left);
        buffer.putInt(48, 1);
        return buffer.array();
    }
}
