/*
 * Loads every scoring dimension from the local database in ZIDENTIFIER order when it is built. The
 * constructor runs init, and init can be called again to reload for another gender.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

import java.util.ArrayList;

public class Dimensions {
	private static final String TAG = Dimensions.class.getSimpleName();
	// 维度
	public ArrayList<Dimension> dimensions;

	public Dimensions(User.Gender gender) {
		init(gender);
	}

	public void init(User.Gender gender) {
		// A new list each time, so reloading never keeps old entries.
		this.dimensions = new ArrayList<Dimension>();
		String sqlString = "";
		int table;
		// Female selects source 1 and any other value, null included, selects source 0, so null
		// maps to the opposite source from the question classes.
		if (gender == User.Gender.Female)
			table = 1;
		else
			table = 0;
		DatabaseManager manager = DatabaseManager.getInstance();
		sqlString = "select * from " + DbSchema.ENTITY_TABLES[0] + " order by ZIDENTIFIER";
		Cursor cursor = null;
		Dimension dimension = new Dimension();
		cursor = manager.queryDatabase(sqlString, table);
		// The do-while needs at least one row to read, so a null or empty cursor is skipped and
		// the list stays empty.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				dimension = new Dimension();
				dimension.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
				dimension.content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				// ZSCORE is read as a float and stored as the dimension's maximum.
				dimension.maxScore = cursor.getFloat(cursor.getColumnIndex("ZSCORE"));
				dimension.identifier = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				this.dimensions.add(dimension);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}

}
