/*
 * Loads every task from the local database in ZIDENTIFIER order and sorts each one into lists by
 * category. Tips are also split into sublists by their dimension scores. The constructor runs
 * init, which rebuilds all six lists, so it can be called again to reload.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

import java.util.ArrayList;

public class Tasks {

	public static final String TIPS_TAG = "tips";
	public static final String KEGEL_TAG = "kegel";
	public static final String PHYSICAL_TAG = "physical";

	public ArrayList<Task> physical;
	public ArrayList<Task> kegel;
	/**
	 * All tips, whatever their scores.
	 */
	public ArrayList<Task> tips;
	// 知识类
	public ArrayList<Task> tips_knowledge;
	// 沟通类
	public ArrayList<Task> tips_communication;
	// 心理类
	public ArrayList<Task> tips_physchic;

	public Tasks(User.Gender gender) {
		init(gender);
	}

	public void init(User.Gender gender) {
		// All lists are recreated, so a reload drops earlier entries.
		this.kegel = new ArrayList<Task>();
		this.physical = new ArrayList<Task>();
		this.tips = new ArrayList<Task>();
		this.tips_knowledge = new ArrayList<Task>();
		this.tips_communication = new ArrayList<Task>();
		this.tips_physchic = new ArrayList<Task>();

		int table;
		// Female selects source 1 and any other value selects source 0.
		if (gender == User.Gender.Female)
			table = 1;
		else
			table = 0;

		String sqlString = "select * from " + DbSchema.ENTITY_TABLES[4] + " order by ZIDENTIFIER;";
		Cursor cursor = null;
		DatabaseManager manager = DatabaseManager.getInstance();
		cursor = manager.queryDatabase(sqlString, table);
		Task task = new Task();
		// A null or empty cursor leaves every list empty.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				task = new Task();
				task.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
				task.share = cursor.getString(cursor.getColumnIndex("ZSHARE"));
				task.content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				task.category = cursor.getString(cursor.getColumnIndex("ZCATEGORY"));
				task.duration = cursor.getFloat(cursor.getColumnIndex("ZDURATION"));
				task.score1 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMESCORE_COLUMNS[0]));
				task.score2 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMESCORE_COLUMNS[1]));
				task.score3 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMESCORE_COLUMNS[2]));
				task.score4 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMESCORE_COLUMNS[3]));
				task.score5 = cursor.getFloat(cursor.getColumnIndex(DbSchema.DIMESCORE_COLUMNS[4]));
				task.id = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				task.count = cursor.getInt(cursor.getColumnIndex("ZCOUNT"));

				// Case is ignored when matching categories; a category that matches none of the
				// three tags is read but kept in no list.
				if (task.category.equalsIgnoreCase(KEGEL_TAG)) {
					this.kegel.add(task);
				}
				if (task.category.equalsIgnoreCase(PHYSICAL_TAG)) {
					this.physical.add(task);
				}
				if (task.category.equalsIgnoreCase(TIPS_TAG)) {
					this.tips.add(task);
					// Only score1, score2 and score5 decide the sublists. A tip with several
					// positive scores appears in each matching sublist, and a tip with none
					// appears only in tips. The same Task object is shared, so changing isDone in
					// one list shows in all of them.
					if (task.score1 > 0)
						this.tips_knowledge.add(task);
					if (task.score2 > 0)
						this.tips_communication.add(task);
					if (task.score5 > 0)
						this.tips_physchic.add(task);

				}
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
	}
}
