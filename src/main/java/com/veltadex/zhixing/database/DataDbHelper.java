/*
 * Opens ZhiXingData.db at schema version 1. Its create hook only logs and its upgrade hook does
 * nothing, so the tables must already exist in the file copied from assets.
 */
package com.veltadex.zhixing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltadex.zhixing.util.Logger;

/**
 * Helper for the bundled ZhiXingData.db database.
 */
public class DataDbHelper extends SQLiteOpenHelper {

    private static final String TAG = DataDbHelper.class.getSimpleName();

    public DataDbHelper(Context context) {
        super(context, "ZhiXingData.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info(TAG, ">>>>>>>>>SQLite onCreate<<<<<<<<<");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
