/*
 * Maps RewardNotice objects to rows of the REWARD_NOTICE table through greenDAO's AbstractDao. The
 * Properties ordinals 0 to 20 fix the column order. createTable, both bindValues overloads (bind
 * index = ordinal + 1) and both readEntity methods (cursor index = offset + ordinal) must all
 * follow that order. Primitive fields go into NOT NULL INTEGER columns and are bound and read
 * without null checks. String fields go into nullable TEXT columns and are bound or read only when
 * not null. After an insert, updateKeyAfterInsert copies the row id into the entity's id.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.RewardNotice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 
 * 奖励通知DAO
 */
public class RewardNoticeDao extends AbstractDao<RewardNotice, Long> {

    /**
     * Same name that createTable and dropTable spell out, so queries built from this constant
     * reach the same table.
     */
    public static final String TABLENAME = "REWARD_NOTICE";

    /**
     * Properties of entity RewardNotice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key, marked by the fourth argument true, with _id as its column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties can feed greenDAO's QueryBuilder; for example, a condition on LoginIdx
         * selects rows whose LOGIN_IDX equals a given value.
         */
        public final static Property LoginIdx = new Property(1, long.class, "loginIdx", false, "LOGIN_IDX");
        public final static Property Idx = new Property(2, long.class, "idx", false, "IDX");
        public final static Property Type = new Property(3, long.class, "type", false, "TYPE");
        public final static Property ContentType = new Property(4, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Photo = new Property(7, String.class, "photo", false, "PHOTO");
        public final static Property JumpType = new Property(8, long.class, "jumpType", false, "JUMP_TYPE");
        public final static Property JumpUrl = new Property(9, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property TimeRubs = new Property(10, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property Login = new Property(11, long.class, "login", false, "LOGIN");
        public final static Property ToIdx = new Property(12, long.class, "toIdx", false, "TO_IDX");
        /**
         * Declared int in Java but stored in an INTEGER column, so it is bound with bindLong and
         * read back with getInt; the values written always come from an int.
         */
        public final static Property SkillId = new Property(13, int.class, "skillId", false, "SKILL_ID");
        /**
         * Unlike Idx and ToIdx, this one is a String in a TEXT column, so it may be null.
         */
        public final static Property InvitedIdx = new Property(14, String.class, "invitedIdx", false, "INVITED_IDX");
        public final static Property Invitedusername = new Property(15, String.class, "invitedusername", false, "INVITEDUSERNAME");
        /**
         * Stored as text rather than as a number, so code reading it gets a String or null.
         */
        public final static Property Unread = new Property(16, String.class, "unread", false, "UNREAD");
        public final static Property Roomid = new Property(17, int.class, "roomid", false, "ROOMID");
        public final static Property ServerId = new Property(18, int.class, "serverId", false, "SERVER_ID");
        public final static Property Success = new Property(19, int.class, "success", false, "SUCCESS");
        public final static Property SystemName = new Property(20, String.class, "systemName", false, "SYSTEM_NAME");
    }

    public RewardNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space lets the prefix sit directly before the quoted table name: CREATE
        // TABLE IF NOT EXISTS "REWARD_NOTICE" (...).
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets NOT NULL and no String field does, which is why readEntity
        // null-checks only the TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"REWARD_NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_IDX\" INTEGER NOT NULL ," + // 1: loginIdx
                "\"IDX\" INTEGER NOT NULL ," + // 2: idx
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 4: contentType
                "\"TITLE\" TEXT," + // 5: title
                "\"CONTENT\" TEXT," + // 6: content
                "\"PHOTO\" TEXT," + // 7: photo
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 8: jumpType
                "\"JUMP_URL\" TEXT," + // 9: jumpUrl
                "\"TIME_RUBS\" INTEGER NOT NULL ," + // 10: timeRubs
                "\"LOGIN\" INTEGER NOT NULL ," + // 11: login
                "\"TO_IDX\" INTEGER NOT NULL ," + // 12: toIdx
                "\"SKILL_ID\" INTEGER NOT NULL ," + // 13: skillId
                "\"INVITED_IDX\" TEXT," + // 14: invitedIdx
                "\"INVITEDUSERNAME\" TEXT," + // 15: invitedusername
                "\"UNREAD\" TEXT," + // 16: unread
                "\"ROOMID\" INTEGER NOT NULL ," + // 17: roomid
                "\"SERVER_ID\" INTEGER NOT NULL ," + // 18: serverId
                "\"SUCCESS\" INTEGER NOT NULL ," + // 19: success
                "\"SYSTEM_NAME\" TEXT);"); // 20: systemName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail; with true, the drop does
        // nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REWARD_NOTICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RewardNotice entity) {
        // The statement is reused, so clearing removes the previous entity's values and each
        // String left unbound below ends up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which on insert lets AUTOINCREMENT assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Properties ordinal plus one because SQLite parameters count from
        // 1: LoginIdx, ordinal 1, binds at 2.
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getIdx());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getContentType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }
        // jumpType sits between two TEXT columns; its index 9 comes from ordinal 8.
        stmt.bindLong(9, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        // timeRubs, login and toIdx are primitive longs bound straight at 11, 12 and 13.
        stmt.bindLong(11, entity.getTimeRubs());
        stmt.bindLong(12, entity.getLogin());
        stmt.bindLong(13, entity.getToIdx());
        // skillId is an int widened to long for binding.
        stmt.bindLong(14, entity.getSkillId());
 
        String invitedIdx = entity.getInvitedIdx();
        if (invitedIdx != null) {
            stmt.bindString(15, invitedIdx);
        }
 
        String invitedusername = entity.getInvitedusername();
        if (invitedusername != null) {
            stmt.bindString(16, invitedusername);
        }
 
        String unread = entity.getUnread();
        if (unread != null) {
            stmt.bindString(17, unread);
        }
        // roomid, serverId and success are ints bound in the same widened way.
        stmt.bindLong(18, entity.getRoomid());
        stmt.bindLong(19, entity.getServerId());
        stmt.bindLong(20, entity.getSuccess());
 
        String systemName = entity.getSystemName();
        if (systemName != null) {
            // systemName, ordinal 20, is the last parameter, at index 21.
            stmt.bindString(21, systemName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RewardNotice entity) {
        // Same bindings as the DatabaseStatement overload; greenDAO may use either, so a change to
        // one must be made to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLoginIdx());
        stmt.bindLong(3, entity.getIdx());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getContentType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(8, photo);
        }
        stmt.bindLong(9, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(10, jumpUrl);
        }
        stmt.bindLong(11, entity.getTimeRubs());
        stmt.bindLong(12, entity.getLogin());
        stmt.bindLong(13, entity.getToIdx());
        stmt.bindLong(14, entity.getSkillId());
 
        String invitedIdx = entity.getInvitedIdx();
        if (invitedIdx != null) {
            stmt.bindString(15, invitedIdx);
        }
 
        String invitedusername = entity.getInvitedusername();
        if (invitedusername != null) {
            stmt.bindString(16, invitedusername);
        }
 
        String unread = entity.getUnread();
        if (unread != null) {
            stmt.bindString(17, unread);
        }
        stmt.bindLong(18, entity.getRoomid());
        stmt.bindLong(19, entity.getServerId());
        stmt.bindLong(20, entity.getSuccess());
 
        String systemName = entity.getSystemName();
        if (systemName != null) {
            stmt.bindString(21, systemName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RewardNotice readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose parameter order must
        // follow the ordinals 0 to 20.
        RewardNotice entity = new RewardNotice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // loginIdx
            cursor.getLong(offset + 2), // idx
            cursor.getLong(offset + 3), // type
            cursor.getLong(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // photo
            cursor.getLong(offset + 8), // jumpType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // jumpUrl
            cursor.getLong(offset + 10), // timeRubs
            cursor.getLong(offset + 11), // login
            cursor.getLong(offset + 12), // toIdx
            cursor.getInt(offset + 13), // skillId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // invitedIdx
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // invitedusername
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // unread
            cursor.getInt(offset + 17), // roomid
            cursor.getInt(offset + 18), // serverId
            cursor.getInt(offset + 19), // success
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // systemName
        );
        // The cursor is neither moved nor closed here; its position stays with the caller.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RewardNotice entity, int offset) {
        // Overwrites every field of an existing entity with the row's values, using the same
        // mapping as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read straight into primitives without an isNull check.
        entity.setLoginIdx(cursor.getLong(offset + 1));
        entity.setIdx(cursor.getLong(offset + 2));
        entity.setType(cursor.getLong(offset + 3));
        entity.setContentType(cursor.getLong(offset + 4));
        // TEXT columns are checked with isNull first, so a NULL column gives a null field.
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJumpType(cursor.getLong(offset + 8));
        entity.setJumpUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTimeRubs(cursor.getLong(offset + 10));
        entity.setLogin(cursor.getLong(offset + 11));
        entity.setToIdx(cursor.getLong(offset + 12));
        // getInt is used for the int fields skillId, roomid, serverId and success; the other
        // numeric fields use getLong.
        entity.setSkillId(cursor.getInt(offset + 13));
        entity.setInvitedIdx(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInvitedusername(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnread(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRoomid(cursor.getInt(offset + 17));
        entity.setServerId(cursor.getInt(offset + 18));
        entity.setSuccess(cursor.getInt(offset + 19));
        entity.setSystemName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RewardNotice entity, long rowId) {
        // Copies the new row id into the entity, so a later update or delete of the same object
        // targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RewardNotice entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RewardNotice entity) {
        // The id is set by updateKeyAfterInsert or by reading a row, so true means the entity
        // already carries a row key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write row values back into existing RewardNotice objects through their
        // setters, as the second readEntity does.
        return true;
    }
    
}
