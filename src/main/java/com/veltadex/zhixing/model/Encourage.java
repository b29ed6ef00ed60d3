/*
 * Loads every encouragement text with its identifier, ordered by identifier, as soon as it is
 * built.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

import java.util.ArrayList;

public class Encourage {

	public ArrayList<String> content;
	/**
	 * Parallel to content: the entries at the same index come from the same row.
	 */
	public ArrayList<Integer> id;

	public Encourage() {
		init();
	}

	private void init() {
		this.content = new ArrayList<String>();
		this.id = new ArrayList<Integer>();
		String sqlString = "select * from " + DbSchema.ENTITY_TABLES[1] + " order by ZIDENTIFIER";
		DatabaseManager manager = DatabaseManager.getInstance();
		// Uses query without a source number, so unlike the gendered classes it does not choose
		// between two sources.
		Cursor cursor = manager.query(sqlString);
		// A null or empty cursor leaves both lists empty; the do-while runs only once a first row
		// exists.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String tmp_content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				int tmp_id = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				this.content.add(tmp_content);
				this.id.add(tmp_id);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
	}
}
