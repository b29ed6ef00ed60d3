/*
 * Loads the title, text and count of question group 1 for the personal information section, then
 * fills three fixed question entries. The gender picks the database source, in the same way as the
 * questionnaire.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

public class InfoGroup {
	// 问卷标题
	public String title;
	public String content;
	public int count;
	// 问题
	public BasePersonalInfoQuestion[] infos;
	private User.Gender gender;

	public InfoGroup(User.Gender gender) {
		this.title = new String();
		this.content = new String();
		this.count = 0;
		// Exactly three slots; init creates all three, so the array is full only after init runs.
		this.infos = new BasePersonalInfoQuestion[3];
		this.gender = gender;
	}

	public void init() {
		int table;
		if (gender == User.Gender.Male) {
			table = 0;
		} else {
			table = 1;
		}

		DatabaseManager manager = DatabaseManager.getInstance();
		// Row 1 is the group the questionnaire skips, so the two never overlap.
		String sqlString = "select * from " + DbSchema.ENTITY_TABLES[3] + " where ZIDENTIFIER = 1;";
		Cursor cursor = manager.queryDatabase(sqlString, table);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			// Each row overwrites the fields, so if several rows match, the last one wins.
			while (!cursor.isAfterLast()) {
				this.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
				this.content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				this.count = cursor.getInt(cursor.getColumnIndex("ZCOUNT"));
				cursor.moveToNext();
			}
		}
		cursor.close();

		// The titles (birth year, height, weight) and their values are fixed literals here, not
		// read from the database.
		for (int i = 0; i < this.infos.length; i++) {
			this.infos[i] = new BasePersonalInfoQuestion();
			switch (i) {
			case 0:
				this.infos[i].title = "出生年份";
				this.infos[i].value = "1986年9月";
				break;

			case 1:
				this.infos[i].title = "身高";
				this.infos[i].value = "175cm";
				break;

			case 2:
				this.infos[i].title = "体重";
				this.infos[i].value = "60kg";
				break;

			// The array has length 3, so this branch is never reached.
			default:
				break;
			}
		}
	}
}
