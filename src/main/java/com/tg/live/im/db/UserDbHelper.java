package com.tg.live.im.db;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Database "user.db" with no custom cursor factory.
 */
public class UserDbHelper extends DaoMaster.DevOpenHelper {


    public UserDbHelper(Context context) {
        super(context, "user.db", null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On upgrade, the tables listed below are recreated through the create/drop callbacks. The
        // flag is set before the migration call so the call sees it.
        MigrationHelper.DEBUG = true;
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, ChatDetailInfoDao.class
                , ChatListInfoDao.class
                , SystemNoticeDao.class
                , ChatTemporaryInfoDao.class);
    }
}
