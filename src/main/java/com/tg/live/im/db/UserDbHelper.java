package com.tg.live.im.db;

import android.content.Context;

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
        com.d.a.a.a.a_2.a = true;
        com.d.a.a.a.a_2.a(db, new com.d.a.a.a.a_2.a_3() {
                    @Override
                    public void a(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void b(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, ChatDetailInfoDao.class
                , ChatListInfoDao.class
                , SystemNoticeDao.class
                , ChatTemporaryInfoDao.class);
    }
}
