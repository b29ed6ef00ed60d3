/*
 * Builds the whole questionnaire from the local database. It reads every question group except the
 * one with identifier 1 (InfoGroup loads that one) in ZIDENTIFIER order. Each group copies its row
 * fields and then loads its own questions, which makes one extra query per group. The gender is
 * passed down to every group so all reads use the same database source.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

import java.util.ArrayList;

public class BaseQuestionnaire {
	private static final String TAG = BaseQuestionnaire.class.getSimpleName();
	// 问卷
	public ArrayList<BaseQuestionGroup> questionGroups;

	private User.Gender mGender;

	public BaseQuestionnaire(User.Gender gender) {
		questionGroups = new ArrayList<BaseQuestionGroup>();
		this.mGender = gender;
	}

	/**
	 * 初始化问卷
	 */
	public void initQuestionnaire() {
		int table;
		// Male selects source 0; any other value, null included, selects source 1.
		if (mGender == User.Gender.Male) {
			table = 0;
		} else {
			table = 1;
		}

		DatabaseManager manager = DatabaseManager.getInstance();
		// Group 1 is left out here because InfoGroup reads it from the same table.
		String sqlString = "select * from " + DbSchema.ENTITY_TABLES[3] + " where ZIDENTIFIER <> 1 order by ZIDENTIFIER;";
		ArrayList<BaseQuestionGroup> list = new ArrayList<BaseQuestionGroup>();
		BaseQuestionGroup group = new BaseQuestionGroup(mGender);
		Cursor cursor = manager.queryDatabase(sqlString, table);
		cursor.moveToFirst();
		if(cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				group = new BaseQuestionGroup(mGender);

				group.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
				group.content = cursor.getString(cursor.getColumnIndex("ZCONTENT"));
				group.score = cursor.getInt(cursor.getColumnIndex("ZSCORE"));
				group.identifier = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				group.dimensionid = cursor.getInt(cursor.getColumnIndex("ZDIMENSIONID"));
				group.count = cursor.getInt(cursor.getColumnIndex("ZCOUNT"));
				// Must follow setting identifier, since the question query filters on it.
				group.initQuestions();
				list.add(group);
				cursor.moveToNext();
			}
		}
		cursor.close();
		
		// Replaced as a whole, so a second call reloads rather than appends.
		this.questionGroups = list;
	}
	
	@Override
	public String toString() {
		String string = "";
		for (int i = 0; i < this.questionGroups.size(); i++) {
			// Each group is followed by a comma, including the last one.
			string += this.questionGroups.get(i).toString() + ",";
		}

		return "BaseQuestionnaire [" + "questionGroups=" + string
				+ "]";
	}
}
