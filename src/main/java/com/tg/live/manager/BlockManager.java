package com.tg.live.manager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDbHelper;

/**
 * 黑名单：当前用户拉黑的用户。
 * <p>
 * The list lives in the black_list table of the chat database (one row per user the logged-in
 * user blocked: useridx is the owner, blackidx the blocked user), so it stays across sessions and
 * each logged-in user has a list of his own.
 */
public class BlockManager {
    private static volatile BlockManager instance;
    private ChatRoomDbHelper dbHelper;

    private BlockManager() {
    }

    /**
     * 单例模式
     */
    public static BlockManager getInstance() {
        if (instance == null) {
            synchronized (BlockManager.class) {
                if (instance == null) {
                    instance = new BlockManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已拉黑
     *
     * @param userIdx 用户idx
     * @return true when the logged-in user blocked this user
     */
    public boolean isBlocked(int userIdx) {
        SQLiteDatabase db = helper().getReadableDatabase();
        // The owner and the blocked user are bound as query arguments, not pasted into the SQL.
        String[] args = {String.valueOf(AppHolder.getInstance().getUserIdx()), String.valueOf(userIdx)};
        // Only whether a row exists matters, hence SELECT 1 and LIMIT 1. try-with-resources closes
        // the cursor on every path.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM black_list WHERE useridx = ? AND blackidx = ? LIMIT 1", args)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * synchronized, so two threads calling at once still build only one helper. It is created on
     * first use with AppHolder as context.
     */
    private synchronized ChatRoomDbHelper helper() {
        if (dbHelper == null) {
            dbHelper = new ChatRoomDbHelper(AppHolder.getInstance());
        }
        return dbHelper;
    }
}
