/*
 * Writes a version-12 user.db by hand with raw SQLite, closes it, then opens the same file through
 * UserDbHelper so the upgrade to DaoMaster.SCHEMA_VERSION runs. The upgraded CHAT_LIST_INFO is
 * then read through greenDAO. Both rows keep their ids and values, and the columns added since
 * then read as defaults. REPLY_MESSAGE, absent in version 12, now accepts an insert and a read
 * back.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.AppHolder;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.ReplyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * Opening an older user.db runs UserDbHelper's upgrade: the tables are made again in the current
 * layout and the rows of the migrated tables stay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageTestApp.class)
public class UserDbMigrationTest {

    @Test
    public void upgradeKeepsConversationRowsInTheNewLayout() {
        // Version 12: CHAT_LIST_INFO without OTHER_STAR, ORDER_*, S_TIME and IS_TYPE, with a DRAFT
        // column since dropped, and no REPLY_MESSAGE table.
        File file = AppHolder.getInstance().getDatabasePath("user.db");
        // The databases directory may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // needs it to create the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE \"CHAT_LIST_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " \"LOGIN_IDX\" INTEGER NOT NULL, \"OTHER_IDX\" INTEGER NOT NULL, \"OTHER_HEAD\" TEXT,"
                + " \"OTHER_LEVEL\" INTEGER NOT NULL, \"OTHER_GRADE_LEVEL\" INTEGER NOT NULL,"
                + " \"OTHER_SEX\" INTEGER NOT NULL, \"TITLE\" TEXT, \"CONTENT\" TEXT,"
                + " \"UNREAD\" INTEGER NOT NULL, \"TYPE\" INTEGER NOT NULL, \"TIME\" INTEGER NOT NULL,"
                + " \"DRAFT\" TEXT)");
        old.insert("CHAT_LIST_INFO", null, conversation(2002, "peer", "see you", 3));
        old.insert("CHAT_LIST_INFO", null, conversation(0, "System messages", "welcome", 1));
        // A version below the current schema makes the helper take its upgrade path when it opens
        // the file.
        old.setVersion(12);
        old.close();

        SQLiteDatabase db = new UserDbHelper(AppHolder.getInstance()).getWritableDatabase();
        // The version stamp shows the upgrade ran to the end.
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());

        DaoSession session = new DaoMaster(db).newSession();
        List<ChatListInfo> rows = session.getChatListInfoDao().queryBuilder()
                .orderAsc(ChatListInfoDao.Properties.id).list();
        assertEquals(2, rows.size());
        ChatListInfo first = rows.get(0);
        // Ids survive the rebuild: the first row inserted keeps id 1.
        assertEquals(1L, (long) first.getId());
        assertEquals(2002, first.getOtherIdx());
        assertEquals("peer", first.getTitle());
        assertEquals("see you", first.getContent());
        assertEquals(3, first.getUnread());
        // Columns new to the layout had no value in the old rows, so they read as 0, and S_TIME
        // reads as null.
        assertEquals(0, first.getOtherStar());
        assertEquals(0, first.getIsType());
        assertNull(first.getSTime());
        assertEquals("welcome", rows.get(1).getContent());

        // The upgrade created this table, so an insert and a read back both work.
        session.insert(new ReplyMessage(null, 6, "About gifts", "We fixed it", "2024-05-01 10:00:00"));
        assertEquals(1, session.queryBuilder(ReplyMessage.class).list().size());
    }

    /**
     * One old-layout row for user 1001: other id 0 gets TYPE 2, and any other id gets TYPE 1.
     * DRAFT is filled so the dropped column holds data during the upgrade.
     */
    private static ContentValues conversation(long other, String title, String content, int unread) {
        ContentValues values = new ContentValues();
        values.put("LOGIN_IDX", 1001);
        values.put("OTHER_IDX", other);
        values.put("OTHER_LEVEL", 5);
        values.put("OTHER_GRADE_LEVEL", 1);
        values.put("OTHER_SEX", 1);
        values.put("TITLE", title);
        values.put("CONTENT", content);
        values.put("UNREAD", unread);
        values.put("TYPE", other == 0 ? 2 : 1);
        values.put("TIME", 1714550400000L);
        values.put("DRAFT", "unsent");
        return values;
    }
}
