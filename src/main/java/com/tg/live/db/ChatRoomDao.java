/*
 * Stores the app's local data in one SQLite database reached through ChatRoomDbHelper. That data
 * is saved login credentials (the password goes through AesCipher in both directions), per-user
 * search history, a recent-chat list, private chat messages and a daily-task record. Most public
 * methods open the writable database, run their query or write, and close it again, so no open
 * connection is shared between calls. The recent-chat list is also cached in chatList;
 * saveRecentChat, clearUnread and removeChat update the cache and the chat_list table together,
 * and getChatList fills the cache after purging rows older than three days. Most queries are
 * scoped to the current user id read from AppHolder.
 */
package com.tg.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.User;
import com.tg.live.util.StateHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatRoomDao {

    private ChatRoomDbHelper dbHelper;
    /**
     * Lazily created by getInstance; the public constructor can still make further instances, and
     * each one has its own chatList cache.
     */
    private static ChatRoomDao instance = null;
    /**
     * Replaced by each open() and released by close(); close() throws NullPointerException if
     * open() never ran.
     */
    private SQLiteDatabase database;

    /**
     * In-memory copy of the current user's chat_list rows, newest first; it stays null until
     * getChatList or setChatList assigns it.
     */
    private List<RoomUser> chatList = null;

    public ChatRoomDao(Context context) {
        // The application context is used, so the helper does not keep the possibly shorter-lived
        // context that was passed in.
        this.dbHelper = new ChatRoomDbHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads can't both see null and build two instances; only the first
     * caller's context is used.
     */
    public synchronized static ChatRoomDao getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomDao(context);
        }
        return instance;
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        database.close();
    }

    public int clearLogin() {
        // Opens only when there is no usable handle, but the handle is closed afterwards either
        // way.
        if (database == null || !database.isOpen()) {
            open();
        }
        // A null where clause deletes every saved login; the number of removed rows is returned.
        int result = database.delete("login", null, null);
        close();
        return result;
    }

    public void saveLogin(String user, String pass, long uid, int loginType, long loginTime) {
        open();
        pass = encodePass(pass);
        ContentValues values = new ContentValues();
        // The uid doubles as the row id, so replaceOrThrow overwrites that user's earlier row
        // instead of adding one; saving uid 42 twice leaves a single row holding the later
        // login_time.
        values.put("id", uid);
        values.put("user", user);
        values.put("pass", pass);
        values.put("uid", uid);
        values.put("login_type", loginType);
        values.put("login_time", loginTime);
        // replaceOrThrow throws SQLException on failure, and the close below is then skipped.
        database.replaceOrThrow("login", null, values);
        close();
    }

    private String encodePass(String pass) {
        return AesCipher.encrypt(pass);
    }

    private String decodePass(String pass) {
        return AesCipher.decrypt(pass);
    }

    /**
     * Returns the newest login by login_time, or null when the table is empty: moveToFirst on an
     * empty cursor leaves isAfterLast true, so the loop body never runs.
     */
    public User loadLoginUser() {
        open();
        Cursor cursor = database.rawQuery(" select user, pass, uid, login_type from login order by login_time desc ; ", null);
        cursor.moveToFirst();
        User result = null;
        while (!cursor.isAfterLast()) {
            String user = cursor.getString(cursor.getColumnIndexOrThrow("user"));
            String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
            pass = decodePass(pass);
            long uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
            int loginType = cursor.getInt(cursor.getColumnIndexOrThrow("login_type"));
            result = new User(user, pass, uid, loginType);
            // Only the first row is read; the break ends the loop without moveToNext.
            break;
        }
        cursor.close();
        close();
        return result;
    }

    /**
     * Appends to the caller's lists without clearing them, newest search first, and adds each
     * distinct non-empty room and anchor. Rows written by saveSearchHistory set only one of the
     * two columns, so each such row feeds one list.
     */
    public void loadSearchHistory(List<String> searchList, List<String> anchorList) {

        open();
        String sql = " select room, anchor from search_history where user_id = '" + AppHolder.getInstance().getUserIdx() + "' order by time desc ; ";
        try {
            Cursor cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String room = cursor.getString(cursor.getColumnIndexOrThrow("room"));
                String anchor = cursor.getString(cursor.getColumnIndexOrThrow("anchor"));
                addIfAbsent(searchList, room);
                addIfAbsent(anchorList, anchor);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are printed and swallowed; the database is still closed below, and the lists
            // keep whatever had been added before the failure.
            e.printStackTrace();

        }
        close();
    }

    /**
     * Skips null, empty and duplicate values, so an entry keeps its first (newest) position.
     */
    private static void addIfAbsent(List<String> dest, String content) {
        if (content != null && !"".equals(content)) {
            if (!dest.contains(content)) {
                dest.add(content);
            }
        }
    }


    public void saveSearchHistory(String content, String type) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        // Returns without writing when no user is set (id 0) or the content is empty; the
        // literal's equals returns false for null, so this order of checks cannot throw.
        if (userIdx == 0 || "".equals(content) || content == null) {
            return;
        }
        open();
        ContentValues values = new ContentValues();

        if ("anchor".equals(type)) {
            values.put("anchor", content);
        } else if ("room".equals(type)) {
            values.put("room", content);
        } else {
            // open() has already run, so the handle is closed before this early return for an
            // unknown type.
            close();
            return;
        }
        values.put("user_id", String.valueOf(userIdx));
        values.put("time", System.currentTimeMillis());
        try {
            // from_id is the primary key and is never set here, so every call inserts a new row;
            // repeated searches pile up, and loadSearchHistory removes the duplicates when it
            // reads them back.
            database.replaceOrThrow("search_history", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        close();
    }

    /**
     * type is used as a column name ("anchor" or "room"), so only this user's rows that hold that
     * kind of entry are deleted.
     */
    public void deleteSearchHistory(String type) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        if (userIdx == 0) {
           return;
        }

        open();
        String sql = " DELETE FROM search_history where user_id = "+ userIdx+" and "+type+" is not null ";
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        close();
    }

    /**
     * Keeps the cache ordered most recent first: a matching entry moves to index 0 with new
     * content and time, and its unread count goes up by one when the message is unread. Otherwise
     * info itself goes in front with unread 1. Does nothing while the cache is null.
     */
    private void updateRecentChat(RoomUser info, String content, boolean isRead) {
        if (chatList == null) {
            return;
        }

        boolean isUpdate = false;
        for (RoomUser recentInfo : chatList) {
            if (recentInfo.getIdx() == info.getIdx()) {
                chatList.remove(recentInfo);
                recentInfo.setRecentContent(content);
                recentInfo.setChatTime(new Date(System.currentTimeMillis()));
                if (!isRead) {
                    recentInfo.setUnreadCount(recentInfo.getUnreadCount() + 1);
                }
                chatList.add(0, recentInfo);
                isUpdate = true;
                // Removal happened inside the for-each, so the break is needed: advancing the
                // iterator after the change would throw ConcurrentModificationException.
                break;
            }
        }
        if (!isUpdate) {
            // A new partner's info object becomes the cached entry itself; when isRead is true its
            // unread count stays as it arrived.
            info.setRecentContent(content);
            info.setChatTime(new Date(System.currentTimeMillis()));
            if (!isRead) {
                info.setUnreadCount(1);
            }
            chatList.add(0, info);
        }
    }

    /**
     * Loads the cache first so that updateRecentChat is not skipped, then rewrites the partner's
     * chat_list row. The unread count comes from the stored row, not from the cache: a stored 2
     * plus an unread message saves 3.
     */
    public void saveRecentChat(RoomUser info, String content, boolean isRead) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        if (chatList == null) {
            getChatList();
        }
        updateRecentChat(info, content, isRead);
        open();
        // from_id is the primary key of chat_list, so there is at most one row; when there is
        // none, unread starts at 0.
        String sql = " select unread from chat_list where from_id = " + info.getIdx() + " ; ";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        int unread = 0;
        while (!cursor.isAfterLast()) {
            unread = cursor.getInt(0);
            break;
        }
        cursor.close();
        if (!isRead) {
            unread += 1;
        }

        ContentValues values = new ContentValues();
        values.put("from_id", info.getIdx());
        values.put("from_name", info.getNickname());
        if (info.getPhoto() == null) {
            values.put("from_head", "");
        } else if (info.getPhoto().startsWith("http://")) {
            values.put("from_head", info.getPhoto());
        } else {
            values.put("from_head", "http://" + info.getPhoto());
        }
        values.put("from_sex", info.getSex());
        values.put("from_level", info.getLevel());
        values.put("content", content);
        values.put("time", System.currentTimeMillis());
        values.put("unread", unread);
        values.put("user_id", userIdx);
        values.put("isstart",info.getIsStart());
        // Replace rewrites the whole row, so a grade level of zero or less leaves grade_level null
        // in the new row.
        if(info.getGrandLevel()>0)
        values.put("grade_level",info.getGrandLevel());
        database.replaceOrThrow("chat_list", null, values);
        close();
        StateHolder.getInstance().getFlagData().setValue(true);
    }

    /**
     * Zeroes the unread count in both the cache and the table; the update matches from_id only.
     */
    public void clearUnread(int fromID) {
        if (chatList != null) {
            for (RoomUser data : chatList) {
                if (data.getIdx() == fromID) {
                    data.setUnreadCount(0);
                    break;
                }
            }
        }

        open();
        ContentValues values = new ContentValues();

        values.put("unread", 0);
        database.update("chat_list", values, "from_id=?", new String[]{String.valueOf(fromID)});
        close();
        StateHolder.getInstance().getFlagData().setValue(true);
    }

    private void deleteOldRecords() {
        // 1000*60*60*24 = 86,400,000 fits in an int before widening to long; times 3 gives a
        // cutoff 259,200,000 ms before now.
        long dayLong = 1000 * 60 * 60 * 24;
        long deadline = System.currentTimeMillis() - dayLong * 3;
        open();
        // Messages in chat_content are pruned with the same cutoff as the list rows.
        database.delete("chat_list", "time<=?", new String[]{String.valueOf(deadline)});
        database.delete("chat_content", "time<=?", new String[]{String.valueOf(deadline)});
        close();
    }

    public List<RoomUser> getChatList() {
        // Only a non-empty cache is returned directly; an empty cache triggers the purge and a
        // reload on every call.
        if (chatList != null && chatList.size() > 0) {
            return chatList;
        }
        deleteOldRecords();

        int userIdx = AppHolder.getInstance().getUserIdx();
        open();
        String sql = " select * from chat_list where user_id = " + userIdx + " order by time desc ; ";
        Cursor cursor = database.rawQuery(sql, null);
        chatList = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits every row, and an empty
        // result leaves an empty list.
        while (cursor.moveToNext()) {
            RoomUser info = new RoomUser();
            info.setUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
            info.setIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
            info.setNickname(cursor.getString(cursor.getColumnIndexOrThrow("from_name")));
            info.setPhoto(cursor.getString(cursor.getColumnIndexOrThrow("from_head")));
            info.setSex(cursor.getInt(cursor.getColumnIndexOrThrow("from_sex")));
            info.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("from_level")));
            info.setRecentContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            info.setUnreadCount(cursor.getInt(cursor.getColumnIndexOrThrow("unread")));
            info.setGrandLevel(cursor.getInt(cursor.getColumnIndexOrThrow("grade_level")));
            long longTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            Date date = new Date(longTime);
            info.setChatTime(date);
            info.setIsStart(cursor.getInt(cursor.getColumnIndexOrThrow("isstart")));
            chatList.add(info);
        }
        cursor.close();
        close();

        return chatList;
    }

    /**
     * Drops the matching cached entries and then the partner's table row.
     */
    public void removeChat(long from_id) {
        if (chatList != null) {
            for (int i = 0; i < chatList.size(); i++) {
                if (chatList.get(i).getIdx() == from_id) {
                    chatList.remove(chatList.get(i));
                }
            }
        }
        open();
        String sql = "DELETE FROM chat_list WHERE from_id = " + from_id + ";";
        database.execSQL(sql);
        close();
    }

    public void saveChatContent(Chat result) {
        open();
        ContentValues values = new ContentValues();

        values.put("from_id", result.getFromUserIdx());
        values.put("to_id", result.getToUserIdx());
        values.put("content", result.getContent());
        // The stored time is when the message is saved, not any time carried by the Chat object.
        values.put("time", System.currentTimeMillis());
        values.put("carid", result.getCarID());

        // chat_content has no primary key, so replace never finds a conflict and always appends a
        // row.
        database.replaceOrThrow("chat_content", null, values);
        close();
    }

    /**
     * Returns the conversation between the two ids in both directions, oldest first. My messages
     * get myInfo's photo, the partner's get "", and any other sender's head is left unset.
     */
    public List<Chat> loadChatHistory(RoomUser myInfo, int userIdx) {
        List<Chat> list = new ArrayList<>();

        open();
        String sql = " select * from chat_content where (from_id = '" + myInfo.getIdx() + "' and to_id = '" + userIdx + "') or " + "(to_id = '" + myInfo.getIdx() + "' and from_id = '" + userIdx + "') order by time asc";
        Cursor cursor = database.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            Chat chat = new Chat();
            chat.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            chat.setFromUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
            if (chat.getFromUserIdx()== myInfo.getIdx()) {
                chat.setFromHead(myInfo.getPhoto());
            }else if (chat.getFromUserIdx()== userIdx){
                chat.setFromHead("");
            }
            chat.setToUserIdx(cursor.getInt(cursor.getColumnIndexOrThrow("to_id")));
            chat.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            chat.setCarID(cursor.getInt(cursor.getColumnIndexOrThrow("carid")));
            list.add(chat);
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Keeps the given list object itself, so later cache updates change the caller's list.
     */
    public void setChatList(List<RoomUser> chatList) {
        this.chatList = chatList;
    }

    //获取数据库记录的每日任务
    public Map<String, String> loadDayTask() {
        // The keys are day_count and day_date; when several rows match, the last one read wins,
        // and when none match the map is empty.
        open();
        Map<String, String> map = new androidx.collection.ArrayMap<>();
        String sql = " select * from day_task where user_id=" + AppHolder.getInstance().getUserIdx();
        Cursor data = database.rawQuery(sql, null);
        while (data.moveToNext()) {
            // The integer column is read as text and then parsed, so a non-numeric value would
            // throw NumberFormatException.
            int count = Integer.parseInt(data.getString(data.getColumnIndexOrThrow("count")));
            String date = data.getString(data.getColumnIndexOrThrow("date"));

            map.put("day_count", count+"");
            map.put("day_date", date);
        }
        data.close();
        close();
        return map;
    }

    /**
     * 清空当前用户的每日任务记录
     */
    public void clearDayTask(){
        open();
        // Deletes only the current user's rows; the id is passed as a bound string argument.
        database.delete("day_task","user_id=?",new String[]{AppHolder.getInstance().getUserIdx()+""});
        close();
    }
}
