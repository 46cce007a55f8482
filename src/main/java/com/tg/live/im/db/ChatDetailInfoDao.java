/*
 * Maps ChatDetailInfo objects to rows of the SQLite table CHAT_DETAIL_INFO through greenDAO's
 * AbstractDao, with a Long key held in the autoincrement "_id" column. Properties lists the 28
 * columns by ordinal, createTable declares them in the same order, bindValues writes an entity
 * into statement parameters ordinal+1, and both readEntity methods read cursor column
 * offset+ordinal. These four places share one column order, so adding, removing or moving a column
 * means changing every one of them together. After an insert, updateKeyAfterInsert copies the
 * generated row id back into the entity, so getKey and hasKey then report it as stored.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatDetailInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO whose key type Long matches the nullable id getter and the "_id" INTEGER PRIMARY
 * KEY column.
 */
public class ChatDetailInfoDao extends AbstractDao<ChatDetailInfo, Long> {

    /**
     * The SQL in createTable and dropTable spells the quoted table name out instead of using this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "CHAT_DETAIL_INFO";

    /**
     * Properties of entity ChatDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, mapped to "_id"; the boxed Long lets a null id
         * mean the row has not been inserted yet.
         */
        public final static Property idProp = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal is both the bind position minus one and the cursor offset: contentType,
         * ordinal 1, is bound at parameter 2 and read from offset + 1.
         */
        public final static Property contentTypeProp = new Property(1, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FromIdx = new Property(2, long.class, "fromIdx", false, "FROM_IDX");
        /**
         * String properties map to nullable TEXT columns, while primitive long and int properties
         * map to INTEGER NOT NULL columns.
         */
        public final static Property fromNicknameProp = new Property(3, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property fromPhotoProp = new Property(4, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property fromLevelProp = new Property(5, long.class, "fromLevel", false, "FROM_LEVEL");
        public final static Property fromGradeLevelProp = new Property(6, long.class, "fromGradeLevel", false, "FROM_GRADE_LEVEL");
        public final static Property fromStarProp = new Property(7, long.class, "fromStar", false, "FROM_STAR");
        public final static Property fromSexProp = new Property(8, long.class, "fromSex", false, "FROM_SEX");
        public final static Property ToIdx = new Property(9, long.class, "toIdx", false, "TO_IDX");
        public final static Property toNicknameProp = new Property(10, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property toPhotoProp = new Property(11, String.class, "toPhoto", false, "TO_PHOTO");
        public final static Property toLevelProp = new Property(12, long.class, "toLevel", false, "TO_LEVEL");
        public final static Property toGradeLevelProp = new Property(13, long.class, "toGradeLevel", false, "TO_GRADE_LEVEL");
        public final static Property toStarProp = new Property(14, long.class, "toStar", false, "TO_STAR");
        public final static Property toSexProp = new Property(15, long.class, "toSex", false, "TO_SEX");
        public final static Property contentProp = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property readProp = new Property(17, long.class, "read", false, "READ");
        public final static Property TimeRubs = new Property(18, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property TabTime = new Property(19, long.class, "tabTime", false, "TAB_TIME");
        public final static Property audioLenProp = new Property(20, long.class, "audioLen", false, "AUDIO_LEN");
        /**
         * The int properties from here on are still bound with bindLong, but they are read back
         * with cursor.getInt.
         */
        public final static Property giftIdxProp = new Property(21, int.class, "giftIdx", false, "GIFT_IDX");
        public final static Property giftNumProp = new Property(22, int.class, "giftNum", false, "GIFT_NUM");
        public final static Property giftCoinProp = new Property(23, int.class, "giftCoin", false, "GIFT_COIN");
        public final static Property jumpTypeProp = new Property(24, int.class, "jumpType", false, "JUMP_TYPE");
        public final static Property jumpUrlProp = new Property(25, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property titleProp = new Property(26, String.class, "title", false, "TITLE");
        public final static Property carIdProp = new Property(27, int.class, "carID", false, "CAR_ID");
    }


    /**
     * Column metadata comes from the DaoConfig and the owning session from daoSession; both are
     * handed straight to AbstractDao.
     */
    public ChatDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table is a
        // no-op and not an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL and strings do not, which matches bindValues skipping only
        // null strings and the null id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_DETAIL_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 1: contentType
                "\"FROM_IDX\" INTEGER NOT NULL ," + // 2: fromIdx
                "\"FROM_NICKNAME\" TEXT," + // 3: fromNickname
                "\"FROM_PHOTO\" TEXT," + // 4: fromPhoto
                "\"FROM_LEVEL\" INTEGER NOT NULL ," + // 5: fromLevel
                "\"FROM_GRADE_LEVEL\" INTEGER NOT NULL ," + // 6: fromGradeLevel
                "\"FROM_STAR\" INTEGER NOT NULL ," + // 7: fromStar
                "\"FROM_SEX\" INTEGER NOT NULL ," + // 8: fromSex
                "\"TO_IDX\" INTEGER NOT NULL ," + // 9: toIdx
                "\"TO_NICKNAME\" TEXT," + // 10: toNickname
                "\"TO_PHOTO\" TEXT," + // 11: toPhoto
                "\"TO_LEVEL\" INTEGER NOT NULL ," + // 12: toLevel
                "\"TO_GRADE_LEVEL\" INTEGER NOT NULL ," + // 13: toGradeLevel
                "\"TO_STAR\" INTEGER NOT NULL ," + // 14: toStar
                "\"TO_SEX\" INTEGER NOT NULL ," + // 15: toSex
                "\"CONTENT\" TEXT," + // 16: content
                "\"READ\" INTEGER NOT NULL ," + // 17: read
                "\"TIME_RUBS\" INTEGER NOT NULL ," + // 18: timeRubs
                "\"TAB_TIME\" INTEGER NOT NULL ," + // 19: tabTime
                "\"AUDIO_LEN\" INTEGER NOT NULL ," + // 20: audioLen
                "\"GIFT_IDX\" INTEGER NOT NULL ," + // 21: giftIdx
                "\"GIFT_NUM\" INTEGER NOT NULL ," + // 22: giftNum
                "\"GIFT_COIN\" INTEGER NOT NULL ," + // 23: giftCoin
                "\"JUMP_TYPE\" INTEGER NOT NULL ," + // 24: jumpType
                "\"JUMP_URL\" TEXT," + // 25: jumpUrl
                "\"TITLE\" TEXT," + // 26: title
                "\"CAR_ID\" INTEGER NOT NULL );"); // 27: carID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_DETAIL_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatDetailInfo entity) {
        // Null strings and a null id are skipped below, so clearing first makes those parameters
        // SQL NULL; without it they would keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If id is null, parameter 1 stays NULL and SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so every index here is the property ordinal plus one.
        stmt.bindLong(2, entity.getContentType());
        stmt.bindLong(3, entity.getFromIdx());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(4, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(5, fromPhoto);
        }
        stmt.bindLong(6, entity.getFromLevel());
        stmt.bindLong(7, entity.getFromGradeLevel());
        stmt.bindLong(8, entity.getFromStar());
        stmt.bindLong(9, entity.getFromSex());
        stmt.bindLong(10, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(11, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(12, toPhoto);
        }
        stmt.bindLong(13, entity.getToLevel());
        stmt.bindLong(14, entity.getToGradeLevel());
        stmt.bindLong(15, entity.getToStar());
        stmt.bindLong(16, entity.getToSex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getTimeRubs());
        stmt.bindLong(20, entity.getTabTime());
        stmt.bindLong(21, entity.getAudioLen());
        // int getters such as giftIdx widen to long for bindLong; on read, getInt narrows them
        // back.
        stmt.bindLong(22, entity.getGiftIdx());
        stmt.bindLong(23, entity.getGiftNum());
        stmt.bindLong(24, entity.getGiftCoin());
        stmt.bindLong(25, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(26, jumpUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(27, title);
        }
        // carID is the last column (ordinal 27), so 28 parameters are bound in total.
        stmt.bindLong(28, entity.getCarID());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the Android SQLiteStatement type;
     * any change to one must be copied into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatDetailInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getContentType());
        stmt.bindLong(3, entity.getFromIdx());
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(4, fromNickname);
        }
 
        String fromPhoto = entity.getFromPhoto();
        if (fromPhoto != null) {
            stmt.bindString(5, fromPhoto);
        }
        stmt.bindLong(6, entity.getFromLevel());
        stmt.bindLong(7, entity.getFromGradeLevel());
        stmt.bindLong(8, entity.getFromStar());
        stmt.bindLong(9, entity.getFromSex());
        stmt.bindLong(10, entity.getToIdx());
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(11, toNickname);
        }
 
        String toPhoto = entity.getToPhoto();
        if (toPhoto != null) {
            stmt.bindString(12, toPhoto);
        }
        stmt.bindLong(13, entity.getToLevel());
        stmt.bindLong(14, entity.getToGradeLevel());
        stmt.bindLong(15, entity.getToStar());
        stmt.bindLong(16, entity.getToSex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(17, content);
        }
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getTimeRubs());
        stmt.bindLong(20, entity.getTabTime());
        stmt.bindLong(21, entity.getAudioLen());
        stmt.bindLong(22, entity.getGiftIdx());
        stmt.bindLong(23, entity.getGiftNum());
        stmt.bindLong(24, entity.getGiftCoin());
        stmt.bindLong(25, entity.getJumpType());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(26, jumpUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(27, title);
        }
        stmt.bindLong(28, entity.getCarID());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is read at offset +
        // 0; a NULL there yields null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatDetailInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow column order; with offset 3, for example,
        // contentType comes from column 4 and carID from column 30.
        ChatDetailInfo entity = new ChatDetailInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // contentType
            cursor.getLong(offset + 2), // fromIdx
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromNickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromPhoto
            cursor.getLong(offset + 5), // fromLevel
            cursor.getLong(offset + 6), // fromGradeLevel
            cursor.getLong(offset + 7), // fromStar
            cursor.getLong(offset + 8), // fromSex
            cursor.getLong(offset + 9), // toIdx
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // toNickname
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // toPhoto
            cursor.getLong(offset + 12), // toLevel
            cursor.getLong(offset + 13), // toGradeLevel
            cursor.getLong(offset + 14), // toStar
            cursor.getLong(offset + 15), // toSex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // content
            cursor.getLong(offset + 17), // read
            cursor.getLong(offset + 18), // timeRubs
            cursor.getLong(offset + 19), // tabTime
            cursor.getLong(offset + 20), // audioLen
            cursor.getInt(offset + 21), // giftIdx
            cursor.getInt(offset + 22), // giftNum
            cursor.getInt(offset + 23), // giftCoin
            cursor.getInt(offset + 24), // jumpType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // jumpUrl
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // title
            cursor.getInt(offset + 27) // carID
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place with the same column mapping, which is why its setter
     * sequence mirrors the constructor arguments above.
     */
    @Override
    public void readEntity(Cursor cursor, ChatDetailInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContentType(cursor.getLong(offset + 1));
        entity.setFromIdx(cursor.getLong(offset + 2));
        entity.setFromNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromLevel(cursor.getLong(offset + 5));
        entity.setFromGradeLevel(cursor.getLong(offset + 6));
        entity.setFromStar(cursor.getLong(offset + 7));
        entity.setFromSex(cursor.getLong(offset + 8));
        entity.setToIdx(cursor.getLong(offset + 9));
        entity.setToNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToPhoto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToLevel(cursor.getLong(offset + 12));
        entity.setToGradeLevel(cursor.getLong(offset + 13));
        entity.setToStar(cursor.getLong(offset + 14));
        entity.setToSex(cursor.getLong(offset + 15));
        entity.setContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRead(cursor.getLong(offset + 17));
        entity.setTimeRubs(cursor.getLong(offset + 18));
        entity.setTabTime(cursor.getLong(offset + 19));
        entity.setAudioLen(cursor.getLong(offset + 20));
        entity.setGiftIdx(cursor.getInt(offset + 21));
        entity.setGiftNum(cursor.getInt(offset + 22));
        entity.setGiftCoin(cursor.getInt(offset + 23));
        entity.setJumpType(cursor.getInt(offset + 24));
        entity.setJumpUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTitle(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCarID(cursor.getInt(offset + 27));
     }
    
    /**
     * The row id returned by the insert is stored on the entity; because "_id" is declared INTEGER
     * PRIMARY KEY, SQLite's row id and "_id" are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatDetailInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatDetailInfo entity) {
        // A null entity returns a null key here and does not throw.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, because getId is called directly; an entity whose id is null
     * reports no key.
     */
    @Override
    public boolean hasKey(ChatDetailInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the AbstractDao update paths run for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
