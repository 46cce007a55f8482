/*
 * Tests three managers in ManagerTestApp. BlockManager reads black_list rows from chat_room.db and
 * answers only for the logged-in user's list. ServerSelector maps a SIM operator code to a line
 * index. HostIpResolver fills its address cache in the background after setHost.
 */
package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The block list of the logged-in user, and the choice of the relay line and addresses for a room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerTestApp.class)
public class BlockAndServerTest {

    @Test
    public void aUserIsBlockedOnlyInTheListOfTheUserWhoBlockedHim() {
        // Rows go in through a raw handle to the database BlockManager reads, and the helper is
        // closed before the manager loads.
        ChatRoomDbHelper helper = new ChatRoomDbHelper(AppHolder.getInstance());
        SQLiteDatabase db = helper.getWritableDatabase();
        block(db, 1001, 2002);
        block(db, 3003, 4004);
        helper.close();
        // Drops any BlockManager built earlier, so the next getInstance sees the rows just
        // inserted.
        ManagerTestApp.resetSingleton(BlockManager.class);

        ManagerTestApp.login(1001);
        // User 1001 blocked only 2002; 4004 is in 3003's list.
        assertTrue(BlockManager.getInstance().isBlocked(2002));
        assertFalse(BlockManager.getInstance().isBlocked(4004));

        // Logging in as 3003 switches which list applies, without another reset.
        ManagerTestApp.login(3003);
        assertTrue(BlockManager.getInstance().isBlocked(4004));
        assertFalse(BlockManager.getInstance().isBlocked(2002));
    }

    /**
     * One black_list row: the owner goes in useridx and the blocked user in blackidx; name, head
     * and time get filler values.
     */
    private static void block(SQLiteDatabase db, int owner, int blocked) {
        ContentValues row = new ContentValues();
        row.put("useridx", owner);
        row.put("blackidx", blocked);
        row.put("name", "user " + blocked);
        row.put("head", "");
        row.put("time", System.currentTimeMillis());
        db.insert("black_list", null, row);
    }

    @Test
    public void theLineFollowsTheOperatorOfTheSimCard() {
        assertEquals(2, ServerSelector.lineOf("46000"));
        assertEquals(2, ServerSelector.lineOf("46007"));
        assertEquals(1, ServerSelector.lineOf("46001"));
        assertEquals(1, ServerSelector.lineOf("46009"));
        assertEquals(0, ServerSelector.lineOf("46003"));   // China Telecom: the common line
        assertEquals(0, ServerSelector.lineOf("310260"));  // a foreign operator
        assertEquals(0, ServerSelector.lineOf(""));        // no SIM card

        TelephonyManager telephony = (TelephonyManager) AppHolder.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // getServerIndex reads the operator from the TelephonyManager, so changing it on the
        // shadow changes the next result.
        shadowOf(telephony).setSimOperator("46002");
        assertEquals(2, ServerSelector.getInstance().getServerIndex());
        shadowOf(telephony).setSimOperator("46006");
        assertEquals(1, ServerSelector.getInstance().getServerIndex());
    }

    @Test
    public void hostAddressesAreResolvedAheadAndThenAnsweredAtOnce() throws InterruptedException {
        ManagerTestApp.resetSingleton(HostIpResolver.class);
        HostIpResolver resolver = HostIpResolver.getInstance();

        // An empty host has no cached entry, so the lookup answers null.
        assertNull(resolver.getAddresses(""));
        // setHost resolves off the test thread; the loop polls every 20 ms, up to 100 times (about
        // 2 s), until the cache holds an answer.
        resolver.setHost("127.0.0.1");
        List<String> ips = null;
        for (int i = 0; i < 100 && ips == null; i++) {
            Thread.sleep(20);
            ips = resolver.getAddresses("127.0.0.1");
        }
        // A literal IP resolves to itself as its only address.
        assertEquals(Collections.singletonList("127.0.0.1"), ips);
    }
}
