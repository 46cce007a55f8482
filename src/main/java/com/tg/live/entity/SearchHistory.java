/*
 * Reads, trims and saves the anchor and room search histories kept through ChatRoomDao. getList
 * reloads both lists from the database on each call and returns at most SHOWSIZE entries of the
 * requested type, deleting both stored histories first when that list has grown past MAXSIZE.
 * insertItem and clearDataBaseALL are static and work without an instance.
 */
package com.tg.live.entity;

import android.content.Context;

import com.tg.live.db.ChatRoomDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistory {
    public static final int INPUTSIZE = 18;//搜索框限制字数
    public static final int SHOWSIZE = 10;
    public static final String ANCHOR = "anchor";
    public static final String ROOM = "room";
    private static final int MAXSIZE = 512;//存储历史记录条数
    private Context context;
    private List<String> idxList = new ArrayList<>();
    private List<String> roomList = new ArrayList<>();

    private SearchHistory(Context context) {
        this.context = context;
    }

    public static synchronized SearchHistory getInstance(Context context) {
        if (context == null)
            return null;
        // Builds a new instance on each call, bound to the application context; a null context
        // gives null.
        return new SearchHistory(context.getApplicationContext());
    }

    public List<String> getList(String historyType) {
        // The load runs before the type check, so a null or unknown type still reads the database.
        ChatRoomDao.getInstance(context).loadSearchHistory(roomList, idxList);
        if (historyType == null)
            return new ArrayList<>();
        if (historyType.equals(ANCHOR)) {
            return checkListSize(this.idxList);
        } else if (historyType.equals(ROOM)) {
            return checkListSize(this.roomList);
        } else
            return new ArrayList<>();
    }

    private List<String> checkListSize(List<String> showList) {
        if (showList.size() > MAXSIZE) {
            sortDataBase(context);
            return clearList(showList);
        } else if (showList.size() > SHOWSIZE) {
            return clearList(showList);
        } else
            return showList;
    }

    /**
     * Keeps the first SHOWSIZE entries and removes the rest in place, e.g. 14 entries leave the
     * first 10; callers pass only lists longer than SHOWSIZE, so the first loop never runs out.
     */
    private static List<String> clearList(List<String> showList) {
        Iterator<String> it = showList.iterator();
        for (int i = 0; i < SHOWSIZE; i++) {
            it.next();
        }
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
        return showList;
    }

    private static void sortDataBase(Context context) {
        clearDataBaseALL(context, ANCHOR);
        clearDataBaseALL(context, ROOM);
    }

    public static void clearDataBaseALL(Context context, String tableName) {
        ChatRoomDao.getInstance(context).deleteSearchHistory(tableName);
    }

    public static void insertItem(Context context, String content, String tableName) {
        // Terms under 3 or over 18 characters are dropped silently, as are tables other than ROOM
        // and ANCHOR.
        if (content == null || content.length() < 3 || content.length() > INPUTSIZE) {
            return;
        }
        if (ROOM.equals(tableName) || ANCHOR.equals(tableName)) {
            ChatRoomDao.getInstance(context).saveSearchHistory(content, tableName);
        }
    }
}
