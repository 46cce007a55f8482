/*
 * Maps ChatTemporaryInfo objects to rows of the 24-column CHAT_TEMPORARY_INFO SQLite table,
 * through hooks that the greenDAO AbstractDao base class calls. Each row holds a content type, a
 * sender block and a receiver block (index, nickname, photo, level, grade level, star, sex), then
 * content, read state, times, audio length and gift fields. createTable and dropTable manage the
 * schema. bindValues writes an entity into a statement, readKey and readEntity rebuild it from a
 * cursor, and updateKeyAfterInsert stores the assigned row id. All of them share one column order:
 * column n is cursor offset+n, bind parameter n+1 and Properties ordinal n.
 */
package com.tg.live.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tg.live.im.entity.ChatTemporaryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatTemporaryInfoDao extends AbstractDao<ChatTemporaryInfo, Long> {

    /**
     * Must match the name spelled out in the SQL of createTable and dropTable; a rename has to
     * change all three.
     */
    public static final String TABLENAME = "CHAT_TEMPORARY_INFO";

    /**
     * Hands the column configuration and owning session to AbstractDao, which runs every later
     * statement and query with them.
     */
    public ChatTemporaryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists true makes this safe to repeat on a database that already has the table, while
     * false turns an existing table into an execSQL failure. _id is an INTEGER PRIMARY KEY, so an
     * insert that leaves it NULL gets a row id from SQLite. The five TEXT columns without NOT NULL
     * (both nicknames, both photos and CONTENT) are the only ones read back through isNull; all
     * the others must always be bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL(
                "CREATE TABLE " + constraint + "\"CHAT_TEMPORARY_INFO\" (" +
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
                        "\"GIFT_COIN\" INTEGER NOT NULL );"); // 23: giftCoin
    }

    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true produces DROP TABLE IF EXISTS "CHAT_TEMPORARY_INFO", which is
        // a no-op when the table is missing; with false a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_TEMPORARY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatTemporaryInfo entity) {
        // The statement is reused between entities, so clearing first makes every null-valued
        // parameter skipped below fall back to SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so SQLite assigns a fresh row id, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each bind index is the column position plus one; for example, CONTENT_TYPE is column 1
        // and parameter 2.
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
        // The receiver block starts here: TO_IDX is column 9, so it binds at 10, and its fields
        // mirror the sender's at positions 6 to 9.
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
        // The last seven columns are NOT NULL numbers bound unconditionally at parameters 18 to
        // 24.
        stmt.bindLong(18, entity.getRead());
        stmt.bindLong(19, entity.getTimeRubs());
        stmt.bindLong(20, entity.getTabTime());
        stmt.bindLong(21, entity.getAudioLen());
        stmt.bindLong(22, entity.getGiftIdx());
        stmt.bindLong(23, entity.getGiftNum());
        stmt.bindLong(24, entity.getGiftCoin());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatTemporaryInfo entity) {
        // Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type.
        // Keep the two in step, or inserts through one path would shift columns.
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at _id, this entity's first column; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatTemporaryInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 24 consecutive columns starting at offset. When the row comes
        // from a wider join, offset skips the earlier columns; for example, with offset 10, _id is
        // read from cursor column 10 and giftCoin from column 33. The argument order must match
        // the ChatTemporaryInfo constructor's parameters. Only the five nullable text columns go
        // through isNull, so a SQL NULL there becomes Java null.
        ChatTemporaryInfo entity = new ChatTemporaryInfo(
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
                cursor.getInt(offset + 23) // giftCoin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatTemporaryInfo entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor path; when a
        // column is added, change both methods, both bindValues overloads and Properties.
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
        // The three gift columns are read with getInt to match their int-typed fields, unlike the
        // long reads above.
        entity.setGiftIdx(cursor.getInt(offset + 21));
        entity.setGiftNum(cursor.getInt(offset + 22));
        entity.setGiftCoin(cursor.getInt(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatTemporaryInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates or deletes of this
        // object reach the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatTemporaryInfo entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatTemporaryInfo entity) {
        // This calls getId directly, so the entity passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that entities of this type are updateable.
        return true;
    }

    /**
     * Query metadata with one Property per column. The first argument is the column position, the
     * class is the Java field type, and the last argument is the SQL column name; for example,
     * toIdx is 9 and TO_IDX. Only id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property contentType = new Property(1, long.class, "contentType", false, "CONTENT_TYPE");
        public final static Property fromIdx = new Property(2, long.class, "fromIdx", false, "FROM_IDX");
        public final static Property fromNickname = new Property(3, String.class, "fromNickname", false, "FROM_NICKNAME");
        public final static Property fromPhoto = new Property(4, String.class, "fromPhoto", false, "FROM_PHOTO");
        public final static Property fromLevel = new Property(5, long.class, "fromLevel", false, "FROM_LEVEL");
        public final static Property fromGradeLevel = new Property(6, long.class, "fromGradeLevel", false, "FROM_GRADE_LEVEL");
        public final static Property fromStar = new Property(7, long.class, "fromStar", false, "FROM_STAR");
        public final static Property fromSex = new Property(8, long.class, "fromSex", false, "FROM_SEX");
        public final static Property toIdx = new Property(9, long.class, "toIdx", false, "TO_IDX");
        public final static Property toNickname = new Property(10, String.class, "toNickname", false, "TO_NICKNAME");
        public final static Property toPhoto = new Property(11, String.class, "toPhoto", false, "TO_PHOTO");
        public final static Property toLevel = new Property(12, long.class, "toLevel", false, "TO_LEVEL");
        public final static Property toGradeLevel = new Property(13, long.class, "toGradeLevel", false, "TO_GRADE_LEVEL");
        public final static Property toStar = new Property(14, long.class, "toStar", false, "TO_STAR");
        public final static Property toSex = new Property(15, long.class, "toSex", false, "TO_SEX");
        public final static Property content = new Property(16, String.class, "content", false, "CONTENT");
        public final static Property read = new Property(17, long.class, "read", false, "READ");
        public final static Property timeRubs = new Property(18, long.class, "timeRubs", false, "TIME_RUBS");
        public final static Property tabTime = new Property(19, long.class, "tabTime", false, "TAB_TIME");
        public final static Property audioLen = new Property(20, long.class, "audioLen", false, "AUDIO_LEN");
        /**
         * giftIdx, giftNum and giftCoin are declared int, which matches the getInt reads in
         * readEntity.
         */
        public final static Property giftIdx = new Property(21, int.class, "giftIdx", false, "GIFT_IDX");
        public final static Property giftNum = new Property(22, int.class, "giftNum", false, "GIFT_NUM");
        public final static Property giftCoin = new Property(23, int.class, "giftCoin", false, "GIFT_COIN");
    }

}
