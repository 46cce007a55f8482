/*
 * Drives ChatRoomDao's search history for one user. It saves room and anchor entries, loads them
 * split into two lists, deletes the room kind, and then switches user to show that rows are scoped
 * by the logged-in id.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search history in chat_room.db: kept per user and per kind (room or anchor), newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageTestApp.class)
public class ChatRoomDaoTest {

    @Test
    public void searchHistoryIsSavedReadAndDeletedPerUserAndKind() throws InterruptedException {
        StorageTestApp.login(1001);
        StorageTestApp.resetSingleton(ChatRoomDao.class);
        ChatRoomDao dao = ChatRoomDao.getInstance(AppHolder.getInstance());

        // "room one" is saved twice; it is loaded once, at the front, because its second save is
        // the newest.
        for (String[] entry : new String[][]{{"room one", "room"}, {"host a", "anchor"},
                {"room two", "room"}, {"room one", "room"}}) {
            dao.saveSearchHistory(entry[0], entry[1]);
            Thread.sleep(5); // distinct times, so the order is certain
        }
        // Neither the empty term nor the unknown kind appears in the loaded lists below.
        dao.saveSearchHistory("", "room");
        dao.saveSearchHistory("gift", "other kind");

        List<String> rooms = new ArrayList<>();
        List<String> anchors = new ArrayList<>();
        dao.loadSearchHistory(rooms, anchors);
        assertEquals(Arrays.asList("room one", "room two"), rooms);
        assertEquals(Arrays.asList("host a"), anchors);
        // SearchHistory's room list matches what the DAO loaded.
        assertEquals(rooms, SearchHistory.getInstance(AppHolder.getInstance()).getList(SearchHistory.ROOM));

        dao.deleteSearchHistory("room");
        rooms.clear();
        anchors.clear();
        dao.loadSearchHistory(rooms, anchors);
        assertTrue(rooms.isEmpty());
        assertEquals(Arrays.asList("host a"), anchors);

        // After switching user, the first user's anchor entry is not loaded; rooms was already
        // empty.
        StorageTestApp.login(1002);
        anchors.clear();
        dao.loadSearchHistory(rooms, anchors);
        assertTrue(anchors.isEmpty());
    }
}
