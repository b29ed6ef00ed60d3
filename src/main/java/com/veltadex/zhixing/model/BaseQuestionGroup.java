/*
 * Holds one question group and loads its questions from the local database. The owner sets the
 * group's identifier before calling initQuestions, because the query filters questions by that
 * identifier. The stored gender picks which of two database sources is read. Each row becomes a
 * BaseQuestion whose scores, options and tasks come from the column name lists in DbSchema.
 */
package com.veltadex.zhixing.model;

import android.database.Cursor;

import com.veltadex.zhixing.database.DatabaseManager;
import com.veltadex.zhixing.database.DbSchema;

import java.util.ArrayList;

public class BaseQuestionGroup {
	public ArrayList<BaseQuestion> questions;
	public String title;
	public String content;
	public int score;
	public int identifier;
	public int dimensionid;
	public int count;

	/**
	 * Fixed at construction; initQuestions uses it to choose the database source.
	 */
	private User.Gender mGender;
	
	public BaseQuestionGroup(User.Gender gender) {
		this.questions = new ArrayList<BaseQuestion>();
		this.title = new String();
		this.content = new String();
		this.score = 0;
		this.identifier = 0;
		this.dimensionid = 0;
		this.count = 0;
		
		this.mGender = gender;
	}
	
	/**
	 * 初始化本组题目
	 */
	public void initQuestions() {
		int table = 0;
		// Male selects source 0; any other value, null included, selects source 1.
		if (mGender == User.Gender.Male) {
			table = 0;
		} else {
			table = 1;
		}

		DatabaseManager manager = DatabaseManager.getInstance();
		String sqlString = "";
		ArrayList<BaseQuestion> list = new ArrayList<BaseQuestion>();
		BaseQuestion baseQuestion = new BaseQuestion();
		Cursor cursor = null;
		// The int identifier is joined straight into the SQL, and the rows are ordered by
		// ZIDENTIFIER, so questions keep that order in the list.
		sqlString = "select * from " + DbSchema.ENTITY_TABLES[2] + " where ZGROUP = " + this.identifier + " order by ZIDENTIFIER;";
		cursor = manager.queryDatabase(sqlString, table);
		// On an empty cursor moveToFirst returns false and the count check skips the loop, so the
		// group ends up with an empty list.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				baseQuestion = new BaseQuestion();
				baseQuestion.title = cursor.getString(cursor.getColumnIndex("ZTITLE"));
				baseQuestion.group = cursor.getInt(cursor.getColumnIndex("ZGROUP"));
				baseQuestion.identifier = cursor.getInt(cursor.getColumnIndex("ZIDENTIFIER"));
				// One score is added for every score column, so scores always has the same length
				// as SCORE_COLUMNS.
				for (int column = 0; column < DbSchema.SCORE_COLUMNS.length; column++) {
					baseQuestion.scores.add(cursor.getInt(cursor.getColumnIndex(DbSchema.SCORE_COLUMNS[column])));
				}
				for (int column = 0; column < DbSchema.OPTION_COLUMNS.length; column++) {
					// Null option and task columns are skipped, so options and tasks can be
					// shorter than scores.
					if (!cursor.isNull(cursor.getColumnIndex(DbSchema.OPTION_COLUMNS[column])))
						baseQuestion.options.add(cursor.getString(cursor.getColumnIndex(DbSchema.OPTION_COLUMNS[column])));
				}
				for (int column = 0; column < DbSchema.TASK_COLUMNS.length; column++) {
					if (! cursor.isNull(cursor.getColumnIndex(DbSchema.TASK_COLUMNS[column])))
						baseQuestion.tasks.add(cursor.getString(cursor.getColumnIndex(DbSchema.TASK_COLUMNS[column])));
				}
				list.add(baseQuestion);
				cursor.moveToNext();
			}
		}
		cursor.close();
		// The list is replaced rather than added to, so calling this again reloads the questions
		// instead of duplicating them.
		this.questions = list;
	}

	@Override
	public String toString() {
		return "BaseQuestionGroup [title=" + title + ", content=" + content
				+ ", score=" + score + ", identifier=" + identifier
				+ ", dimensionid=" + dimensionid + ", count=" + count
				+ ", questions=" + questions + "]";
	}

}
