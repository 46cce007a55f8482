/*
 * Owns the six-table SQLite schema at version 13 and wires it into greenDAO. Static helpers create
 * or drop every table. The open helpers run those helpers when Android creates or upgrades the
 * database file. A DaoMaster instance registers each DAO class so it can hand out sessions. The
 * usual order is to open a database through an OpenHelper subclass, wrap it in a DaoMaster, then
 * call newSession to get the DAOs.
 */
package com.tg.live.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes Android call onUpgrade
     * on existing installs, which for DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatDetailInfoDao.createTable(db, ifNotExists);
        ChatListInfoDao.createTable(db, ifNotExists);
        ChatTemporaryInfoDao.createTable(db, ifNotExists);
        ReplyMessageDao.createTable(db, ifNotExists);
        RewardNoticeDao.createTable(db, ifNotExists);
        SystemNoticeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatDetailInfoDao.dropTable(db, ifExists);
        ChatListInfoDao.dropTable(db, ifExists);
        ChatTemporaryInfoDao.dropTable(db, ifExists);
        ReplyMessageDao.dropTable(db, ifExists);
        RewardNoticeDao.dropTable(db, ifExists);
        SystemNoticeDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so the plain CREATE TABLE statements would fail on an existing table;
            // onCreate runs for a new database file, where none exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a table absent from the old schema does not abort the
            // upgrade; every row of all six tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to the inherited map that newSession passes on;
        // DaoSession looks up these six classes by key, so they must stay registered together.
        registerDaoClass(ChatDetailInfoDao.class);
        registerDaoClass(ChatListInfoDao.class);
        registerDaoClass(ChatTemporaryInfoDao.class);
        registerDaoClass(ReplyMessageDao.class);
        registerDaoClass(RewardNoticeDao.class);
        registerDaoClass(SystemNoticeDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses the Session identity scope, which caches loaded entities by key
        // within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
