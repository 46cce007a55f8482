/*
 * Maps ChatListInfo objects to rows of the CHAT_LIST_INFO SQLite table through the greenDAO
 * AbstractDao base class, which calls the hooks here when it inserts, loads and keys entities.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity into a
 * prepared statement, and readKey and both readEntity overloads copy a cursor row back.
 * updateKeyAfterInsert, getKey and hasKey handle the Long primary key. Every hook relies on one
 * fixed column order: column n is cursor offset+n, statement parameter n+1 and Properties ordinal
 * n, so a new column must go at the same position in all of them.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatListInfoDao extends AbstractDao<ChatListInfo, Long> {

    /**
     * Must match the table name spelled out in the SQL of createTable and dropTable, so a rename
     * has to touch all three.
     */
    public static final String TABLENAME = "CHAT_LIST_INFO";
    /**
     * Hands the column configuration and the owning session to AbstractDao, which uses them for
     * every later statement and query.
     */
    public ChatListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the seventeen columns in the order the bind and read methods assume. With
     * ifNotExists true the statement does nothing on an existing table, so it can run at every
     * start; with false, an existing table makes execSQL fail. _id is an INTEGER PRIMARY KEY, so
     * SQLite fills it when an insert leaves it NULL. Only OTHER_HEAD, TITLE, CONTENT, ORDER_JUMP,
     * ORDER_TYPE and S_TIME lack NOT NULL, matching the entity fields that the read methods guard
     * with isNull.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_LIST_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOGIN_IDX\" INTEGER NOT NULL ," +
                "\"OTHER_IDX\" INTEGER NOT NULL ," +
                "\"OTHER_HEAD\" TEXT," +
                "\"OTHER_LEVEL\" INTEGER NOT NULL ," +
                "\"OTHER_GRADE_LEVEL\" INTEGER NOT NULL ," +
                "\"OTHER_STAR\" INTEGER NOT NULL ," +
                "\"OTHER_SEX\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"UNREAD\" INTEGER NOT NULL ," +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"TIME\" INTEGER NOT NULL ," +
                "\"ORDER_JUMP\" INTEGER," +
                "\"ORDER_TYPE\" INTEGER," +
                "\"S_TIME\" TEXT," +
                "\"IS_TYPE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "CHAT_LIST_INFO", which does
        // nothing when the table is absent; false makes a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_LIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatListInfo entity) {
        // The statement is reused across entities, so earlier values are cleared first. A
        // parameter skipped below because its value is null then stays unbound and is written as
        // SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id and
        // updateKeyAfterInsert copies it back; a set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the column position plus one; for example, LOGIN_IDX is column 1 and
        // parameter 2.
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getOtherIdx());
 
        String otherHead = entity.getOtherHead();
        if (otherHead != null) {
            stmt.bindString(4, otherHead);
        }
        stmt.bindLong(5, entity.getOtherLevel());
        stmt.bindLong(6, entity.getOtherGradeLevel());
        stmt.bindLong(7, entity.getOtherStar());
        stmt.bindLong(8, entity.getOtherSex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getUnread());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getTime());
 
        Long orderJump = entity.getOrderJump();
        if (orderJump != null) {
            stmt.bindLong(14, orderJump);
        }
 
        Long orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(15, orderType);
        }
 
        String sTime = entity.getSTime();
        if (sTime != null) {
            stmt.bindString(16, sTime);
        }
        stmt.bindLong(17, entity.getIsType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatListInfo entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the Android
        // SQLiteStatement type. The two must stay identical, or rows written through one path
        // would be laid out differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getOtherIdx());
 
        String otherHead = entity.getOtherHead();
        if (otherHead != null) {
            stmt.bindString(4, otherHead);
        }
        stmt.bindLong(5, entity.getOtherLevel());
        stmt.bindLong(6, entity.getOtherGradeLevel());
        stmt.bindLong(7, entity.getOtherStar());
        stmt.bindLong(8, entity.getOtherSex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
        stmt.bindLong(11, entity.getUnread());
        stmt.bindLong(12, entity.getType());
        stmt.bindLong(13, entity.getTime());
 
        Long orderJump = entity.getOrderJump();
        if (orderJump != null) {
            stmt.bindLong(14, orderJump);
        }
 
        Long orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(15, orderType);
        }
 
        String sTime = entity.getSTime();
        if (sTime != null) {
            stmt.bindString(16, sTime);
        }
        stmt.bindLong(17, entity.getIsType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column, _id, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatListInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 17 consecutive columns starting at offset, so the base class
        // can read it out of a wider joined row. The argument order must match both the column
        // order and the ChatListInfo constructor's parameters. Nullable columns are checked with
        // isNull so that SQL NULL becomes Java null.
        ChatListInfo entity = new ChatListInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // loginIdx
                cursor.getLong(offset + 2), // otherIdx
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // otherHead
                cursor.getLong(offset + 4), // otherLevel
                cursor.getLong(offset + 5), // otherGradeLevel
                cursor.getLong(offset + 6), // otherStar
                cursor.getLong(offset + 7), // otherSex
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
                cursor.getLong(offset + 10), // unread
                cursor.getLong(offset + 11), // type
                cursor.getLong(offset + 12), // time
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // orderJump
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // orderType
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sTime
                cursor.getInt(offset + 16) // isType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatListInfo entity, int offset) {
        // Refills an existing instance with the same column-to-field mapping as the constructor
        // path above; change both together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setOtherIdx(cursor.getLong(offset + 2));
        entity.setOtherHead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherLevel(cursor.getLong(offset + 4));
        entity.setOtherGradeLevel(cursor.getLong(offset + 5));
        entity.setOtherStar(cursor.getLong(offset + 6));
        entity.setOtherSex(cursor.getLong(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnread(cursor.getLong(offset + 10));
        entity.setType(cursor.getLong(offset + 11));
        entity.setTime(cursor.getLong(offset + 12));
        entity.setOrderJump(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOrderType(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsType(cursor.getInt(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatListInfo entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so later updates or deletes of this
        // object reach the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatListInfo entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatListInfo entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type are updateable.
        return true;
    }
    
    /**
     * Column metadata for building queries. Each Property's first argument is its column position
     * and its last is the SQL column name; for example, otherHead is 3 and OTHER_HEAD. Only id is
     * flagged as the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public final static Property OtherIdx = new Property(2, long.class, "otherIdx", false, "OTHER_IDX");
        public final static Property otherHead = new Property(3, String.class, "otherHead", false, "OTHER_HEAD");
        public final static Property otherLevel = new Property(4, long.class, "otherLevel", false, "OTHER_LEVEL");
        public final static Property otherGradeLevel = new Property(5, long.class, "otherGradeLevel", false, "OTHER_GRADE_LEVEL");
        public final static Property otherStar = new Property(6, long.class, "otherStar", false, "OTHER_STAR");
        public final static Property otherSex = new Property(7, long.class, "otherSex", false, "OTHER_SEX");
        public final static Property title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property unread = new Property(10, long.class, "unread", false, "UNREAD");
        public final static Property Type = new Property(11, long.class, "type", false, "TYPE");
        public final static Property time = new Property(12, long.class, "time", false, "TIME");
        public final static Property orderJump = new Property(13, Long.class, "orderJump", false, "ORDER_JUMP");
        public final static Property orderType = new Property(14, Long.class, "orderType", false, "ORDER_TYPE");
        public final static Property sTime = new Property(15, String.class, "sTime", false, "S_TIME");
        /**
         * isType is the only int-typed property, which matches the getInt reads in both readEntity
         * methods.
         */
        public final static Property isType = new Property(16, int.class, "isType", false, "IS_TYPE");
    };

}
