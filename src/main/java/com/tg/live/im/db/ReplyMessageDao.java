/*
 * Maps ReplyMessage objects to rows of the REPLY_MESSAGE SQLite table for greenDAO. createTable
 * and dropTable manage the table. The two bindValues overloads write an entity's fields into an
 * insert or update statement, and readKey and the readEntity pair turn cursor rows back into
 * entities. All of them share one column order: the Properties ordinals 0 to 4 are the cursor
 * offsets, and each ordinal plus one is the bind index. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ReplyMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 
 * 回复信息DAO
 */
public class ReplyMessageDao extends AbstractDao<ReplyMessage, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "REPLY_MESSAGE";

    /**
     * Properties of entity ReplyMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Marked as the primary key by the fourth argument true, and mapped to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, long.class, "type", false, "TYPE");
        public final static Property ThemeTitle = new Property(2, String.class, "themeTitle", false, "THEME_TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Text in "yyyy-MM-dd HH:mm:ss" form, so ordering by this column is also time order.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public ReplyMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL valid: true gives CREATE TABLE IF NOT EXISTS
        // "REPLY_MESSAGE" (...), and false gives CREATE TABLE "REPLY_MESSAGE" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REPLY_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"THEME_TITLE\" TEXT," + // 2: themeTitle
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPLY_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReplyMessage entity) {
        // The statement is reused across entities, so clearing first makes a skipped null field
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key column receives a new value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type is a primitive and its column is NOT NULL, so it is always bound.
        stmt.bindLong(2, entity.getType());
 
        String themeTitle = entity.getThemeTitle();
        if (themeTitle != null) {
            stmt.bindString(3, themeTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReplyMessage entity) {
        // greenDAO may call either overload depending on the statement it holds, so any change to
        // one binding must be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String themeTitle = entity.getThemeTitle();
        if (themeTitle != null) {
            stmt.bindString(3, themeTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReplyMessage readEntity(Cursor cursor, int offset) {
        ReplyMessage entity = new ReplyMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // themeTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReplyMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // This primitive column is read without a null check, matching its NOT NULL declaration.
        entity.setType(cursor.getLong(offset + 1));
        entity.setThemeTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReplyMessage entity, long rowId) {
        // Fills the entity's key with the new row id, so later updates and deletes of the same
        // object find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReplyMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReplyMessage entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True because ReplyMessage has setters, which the second readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
