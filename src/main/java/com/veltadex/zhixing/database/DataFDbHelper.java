/*
 * Opens ZhiXingDataF.db at schema version 1. Its create hook only logs and its upgrade hook is
 * empty, so the file must arrive already populated from assets.
 */
package com.veltadex.zhixing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltadex.zhixing.util.Logger;

/**
 * pre-built database
 */
public class DataFDbHelper extends SQLiteOpenHelper {

    private static final String TAG = DataFDbHelper.class.getSimpleName();

    public DataFDbHelper(Context context) {
        super(context, "ZhiXingDataF.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(TAG, ">>>>>>>>>SQLite onCreate<<<<<<<<<");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
