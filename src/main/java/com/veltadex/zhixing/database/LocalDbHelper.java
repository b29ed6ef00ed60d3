/*
 * Creates and migrates the writable local database that stores records, homepage cards, record
 * summaries and notice summaries. Both onCreate and onUpgrade run createTables, whose
 * create-if-absent statements add any table still missing. onUpgrade then adds the columns that
 * older installs lack, checking first where a column might already exist.
 */
package com.veltadex.zhixing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltadex.zhixing.core.accounts.AccountManager;

/**
 * local records table
 */
public final class LocalDbHelper extends SQLiteOpenHelper {

    public LocalDbHelper(Context context) {
        // Version 6. Raising it runs onUpgrade with the installed version as oldVersion.
        super(context, "ZhiXingLocal.db", null, 6);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
        // The column is added only when coming from version 3 or 4.
        if(oldVersion>= 3 && oldVersion < 5) {
            db.execSQL("alter table record_summary add column acount_remote integer");
            if(newVersion>=5){
                // 为已有的记录汇总填入远端计数
                Cursor c = db.rawQuery("select * from record_summary", null);
                while (c.moveToNext()) {
                    String where = "acategory=? and agroup=?";
                    String[] whereArgs = {
                            String.valueOf(c.getString(c.getColumnIndex("acategory"))),
                            String.valueOf(c.getString(c.getColumnIndex("agroup")))};

                    ContentValues contentValues = new ContentValues();
                    if (!AccountManager.getInstance().getUser().isLogin()) {
                        // 未登录时，远端计数置0
                        contentValues.put("acount_remote", 0);
                    } else {
                        // 已登录时，远端计数取本地计数
                        contentValues.put("acount_remote", c.getInt(c.getColumnIndex("acount_local")));
                    }

                    db.update("record_summary", contentValues, where, whereArgs);
                }
            }


        }
        // Version 6: the record table keeps whether a record is solo (one_person) and its toy.
        if (oldVersion < 6) {
            // On an upgrade from version 5 or below the record table may predate these columns. If
            // createTables has just made the table they already exist, and the check avoids a
            // duplicate-column error.
            addColumnIfMissing(db, "record", "one_person", "INTEGER DEFAULT 0");
            addColumnIfMissing(db, "record", "toy", "INTEGER DEFAULT -1");
        }
    }

    /**
     * Adds the column unless the table already has it (a table just made by createTables has it).
     */
    private static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
        Cursor c = db.rawQuery("PRAGMA table_info([" + table + "])", null);
        try {
            while (c.moveToNext()) {
                if (column.equals(c.getString(c.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            c.close();
        }
        db.execSQL("ALTER TABLE [" + table + "] ADD COLUMN [" + column + "] " + type);
    }

    /**
     * IF NOT EXISTS lets this run on every create and upgrade without touching tables already
     * present. It never changes an existing table's columns, which is why upgrades add those
     * separately.
     */
    private static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS [record] (  [time] DOUBLE,   [feel] INTEGER,   [climax] INTEGER,   [position] TEXT,   [place] INTEGER,   [tool] INTEGER,   [safety] INTEGER,   [duration] INTEGER,   [submit_time] DOUBLE,   [one_person] INTEGER DEFAULT 0,   [toy] INTEGER DEFAULT -1);");
        db.execSQL("create table if not exists homepage (_id integer primary key,ZDATE text,ZGROUP integer,ZIDS text,ZTEMPCONTENT text,ZCARDTYPE text);");
        db.execSQL("create table if not exists record_summary (_id integer primary key,acategory text,agroup text,acount_local integer,acount_remote integer);");
        db.execSQL("create table if not exists notice_summary (_id integer primary key,id text)");
    }
}
