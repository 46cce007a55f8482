/*
 * Creates and migrates the SQLite file chat_room.db at schema version 7. onCreate builds every
 * table with IF NOT EXISTS on a fresh install, and onUpgrade picks steps from the target version.
 * The two nested upgrader classes add the columns that newer versions need to chat_list and
 * chat_content. Fresh installs already get those columns from onCreate, so the upgraders run only
 * on existing files.
 */
package com.tg.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatRoomDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "chat_room.db";

    public ChatRoomDbHelper(Context context) {
        // Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
        // opened, so onUpgrade must handle the new value.
        super(context, DB_NAME, null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = " CREATE TABLE IF NOT EXISTS room (id integer primary key autoincrement, "
                + " rid integer not null, "
                + " title text not null, "
                + " icon_url text, "
                + " member_count integer not null, "
                + " max_number integer not null, "
                + " cid integer not null, "
                + " room_ip text not null, "
                + " room_port text not null"
                + " ); ";
        db.execSQL(sql);

        String userSQL = " CREATE TABLE IF NOT EXISTS user (id integer primary key autoincrement, "
                + " uid integer not null, "
                + " login_name text not null, "
                + " screen_name text, "
                + " birthday integer, "
                + " gender integer not null, "
                + " province text, "
                + " city text, "
                + " status text, "
                + " expiration_date integer not null, "
                + " level integer not null, "
                + " frog_level integer not null, "
                + " experience_value integer not null, "
                + " upgrade_requirements_value integer not null, "
                + " point integer not null"
                + " ); ";
        db.execSQL(userSQL);

        String login = " CREATE TABLE IF NOT EXISTS login (id integer primary key autoincrement, "
                + " user text not null, "
                + " pass text not null, "
                + " uid integer not null, "
                + " login_type not null, login_time integer not null"
                + " ); ";
        db.execSQL(login);

        String searchKeyword = " CREATE TABLE IF NOT EXISTS search_key_word (id integer primary key autoincrement, "
                + " uid integer, "
                + " key_word text not null "
                + " ); ";
        db.execSQL(searchKeyword);

        // The primary key is from_id alone, so there is one row per partner no matter which
        // user_id wrote it.
        String chatList = " CREATE TABLE IF NOT EXISTS chat_list (from_id integer primary key, "
                + " from_name text not null, "
                + " from_head text not null, "
                + " from_sex integer not null, "
                + " from_level integer not null, "
                + "user_id integer not null, "
                + "content text not null, "
                + "time integer not null, "
                + "grade_level integer, "
                + "isstart integer, "
                + "unread integer not null); ";
        db.execSQL(chatList);

        // from_id is an integer primary key that aliases the rowid, so inserts that leave it unset
        // get a fresh id.
        String searchHistory = " CREATE TABLE IF NOT EXISTS search_history (from_id integer primary key, "
                + " anchor text, "
                + " room text, "
                + " user_id integer not null, "
                + "time long not null); ";
        db.execSQL(searchHistory);

        // No key or unique constraint, so the same message can be stored more than once.
        String chatContent = " CREATE TABLE IF NOT EXISTS chat_content (from_id integer not null, "
                + " from_name text, "
                + " from_head text, "
                + " from_sex integer, "
                + " from_level integer, "
                + "to_id integer not null, "
                + " to_name text, "
                + " to_head text, "
                + " to_sex integer, "
                + " to_level integer, "
                + "content text not null, "
                + "is_read integer, "
                + "carid integer, "
                + "time integer not null ); ";
        db.execSQL(chatContent);

        String blackList=" CREATE TABLE IF NOT EXISTS black_list (id integer primary key autoincrement, " +
                " useridx integer not null, " +
                "blackidx integer not null, " +
                "name text not null, " +
                " head text not null, " +
                " time integer not null ); ";
        db.execSQL(blackList);
        // user_id is the primary key, so there is one task row per user.
        String dayTask=" CREATE TABLE IF NOT EXISTS day_task (user_id integer primary key autoincrement, " +
                " count integer not null," +
                "date text not null); ";
        db.execSQL(dayTask);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The switch uses newVersion, and case 6 falls into case 7, so a target of 6 runs both
        // upgraders. With version 7 fixed in the constructor, upgrades go straight to case 7:
        // moving from 5 to 7 adds the chat_list columns and carid, while moving from 6 to 7 adds
        // only carid.
        switch (newVersion) {
            case 6:
                ChatListUpgrader.upgrade(db);
            case 7:
                ChatContentUpgrader.upgrade(db, oldVersion);
                break;
            default:
                break;
        }
    }

    private static final class ChatListUpgrader {
        private static void upgrade(SQLiteDatabase db) {
            // ADD COLUMN fails when the column already exists, so this must run at most once per
            // file.
            db.execSQL("ALTER TABLE chat_list ADD COLUMN grade_level INTEGER");
            db.execSQL("ALTER TABLE chat_list ADD COLUMN isstart INTEGER");

        }
    }

    private static final class ChatContentUpgrader {
        private static void upgrade(SQLiteDatabase db, int oldVersion) {
            // Files older than version 6 never received the chat_list columns, so they are added
            // before carid.
            if (oldVersion < 6) {
                ChatListUpgrader.upgrade(db);
            }
            db.execSQL("ALTER TABLE chat_content ADD COLUMN carid INTEGER");
        }
    }
}
