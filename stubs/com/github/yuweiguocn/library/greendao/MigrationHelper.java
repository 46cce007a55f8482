/*
 * Stand-in for GreenDaoUpgradeHelper's MigrationHelper (io.github.yuweiguocn:GreenDaoUpgradeHelper,
 * not served by the registry). Only the members the app calls: DEBUG, ReCreateAllTableListener and
 * migrate(Database, listener, daoClasses). It keeps the rows of the given DAOs' tables across a
 * schema change: each existing table is copied into a temporary table, all tables are dropped and
 * created again through the listener, then the columns that the old and the new table share are
 * copied back and the temporary table is dropped.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public final class MigrationHelper {

    /** Logs each step when true. */
    public static boolean DEBUG = false;

    private static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }

    /** Drops and creates the schema's tables; the app hands DaoMaster's dropAllTables/createAllTables. */
    public interface ReCreateAllTableListener {

        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(db, daoClass).tablename);
        }

        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            if (!tableExists(db, "sqlite_master", table)) {
                log("no table " + table + ", nothing to keep");
                continue;
            }
            String temp = tempName(table);
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp) + ";");
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table) + ";");
            saved.add(table);
            log("copied " + table + " to " + temp);
        }

        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        log("tables created again");

        for (String table : saved) {
            restore(db, table, tempName(table));
        }
    }

    /**
     * Copies the shared columns back. A column the new table has NOT NULL gets 0 (numeric) or ''
     * (text) where the old table had no such column or held NULL, so the copy is not refused.
     */
    private static void restore(Database db, String table, String temp) {
        List<Column> newColumns = columns(db, table);
        List<String> oldColumns = new ArrayList<>();
        for (Column column : columns(db, temp)) {
            oldColumns.add(column.name);
        }

        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Column column : newColumns) {
            boolean kept = oldColumns.contains(column.name);
            String value;
            if (kept && column.notNull && !column.primaryKey) {
                value = "IFNULL(" + quote(column.name) + ", " + column.emptyValue() + ")";
            } else if (kept) {
                value = quote(column.name);
            } else if (column.notNull && column.defaultValue == null && !column.primaryKey) {
                value = column.emptyValue();
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(", ");
                select.append(", ");
            }
            into.append(quote(column.name));
            select.append(value);
        }

        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select
                    + " FROM " + quote(temp) + ";");
            log("restored " + table + " (" + into + ")");
        }
        db.execSQL("DROP TABLE " + quote(temp) + ";");
    }

    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<Column> columns(Database db, String table) {
        List<Column> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndexOrThrow("name");
            int type = cursor.getColumnIndexOrThrow("type");
            int notNull = cursor.getColumnIndexOrThrow("notnull");
            int defaultValue = cursor.getColumnIndexOrThrow("dflt_value");
            int pk = cursor.getColumnIndexOrThrow("pk");
            while (cursor.moveToNext()) {
                Column column = new Column();
                column.name = cursor.getString(name);
                column.type = cursor.isNull(type) ? "" : cursor.getString(type);
                column.notNull = cursor.getInt(notNull) != 0;
                column.defaultValue = cursor.isNull(defaultValue) ? null : cursor.getString(defaultValue);
                column.primaryKey = cursor.getInt(pk) != 0;
                columns.add(column);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String tempName(String table) {
        return table + "_TEMP";
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static void log(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }

    private static final class Column {
        String name;
        String type;
        boolean notNull;
        String defaultValue;
        boolean primaryKey;

        /** SQLite's type affinity rules: a declared type naming CHAR, CLOB or TEXT is text. */
        String emptyValue() {
            String upper = type.toUpperCase(java.util.Locale.ROOT);
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) {
                return "''";
            }
            return "0";
        }
    }
}
