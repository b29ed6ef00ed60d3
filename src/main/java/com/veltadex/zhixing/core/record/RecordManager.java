/*
 * Serves every read from the in-memory list that ensureLoaded fills on first use, and rebuilds
 * that list with reload after each insert, update or delete; reload also recounts the calendar
 * dots per day. The achievement scores follow each successful write through AchieveHandlerHolder:
 * +1 for an add, the change from old to new for an update, minus the rows removed for a delete.
 * Every database call opens its own LocalDbHelper and closes the database afterwards. A context
 * passed in wins and init's context is the fallback; deleteRecord always uses init's, so init must
 * run first.
 */
package com.veltadex.zhixing.core.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veltadex.zhixing.core.achievement.AchieveHandlerHolder;
import com.veltadex.zhixing.database.LocalDbHelper;
import com.veltadex.zhixing.model.bean.Record;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 性生活记录管理: the records are kept in the local database (LocalDbHelper's record table).
 * <p>
 * The table has no id column; a record is found again by its submit_time, which each save sets
 * anew. Times are stored as milliseconds since the epoch. The rows are read once into a list kept
 * in memory (ordered by record time) and the list is read again after every change. Callers get
 * copies of the records, so editing a returned record changes nothing here until it is saved.
 */
public final class RecordManager {

	private static final String TAG = "RecordManager";

	private static final String TABLE = "record";

	private Context context;

	/** All records ordered by record time, or null until first read. */
	private ArrayList<Record> records;

	/** Per day (see dayKey): {partner records, solo records}. */
	private HashMap<Integer, int[]> dayCounts;

	RecordManager(byte b) {
	}

	public static RecordManager getInstance() {
		return RecordStoreHolder.instance;
	}

	public void init(Context context) {
		// The application context is kept so the stored reference outlives any Activity passed in.
		this.context = context.getApplicationContext();
		// rows read through an earlier context are read again from this one's database
		records = null;
	}

	/**
	 * 所有记录 (oldest first).
	 */
	public List<Record> loadRecords(Context ctx) {
		return getRecords(ctx);
	}

	/**
	 * 所有记录 (oldest first).
	 */
	public ArrayList<Record> getRecords(Context ctx) {
		ArrayList<Record> result = new ArrayList<Record>();
		// Each record is copied, and the list is new on every call, so callers can change either
		// without touching the cache.
		for (Record record : ensureLoaded(ctx)) {
			result.add(copy(record));
		}
		return result;
	}

	/**
	 * 添加记录, and counts it toward the achievements.
	 */
	public boolean addRecord(Context ctx, Record record) {
		// The database is closed even when insert throws.
		SQLiteDatabase db = openHelper(ctx).getWritableDatabase();
		long row;
		try {
			row = db.insert(TABLE, null, toValues(record));
		} finally {
			db.close();
		}
		// insert gives -1 on failure; the cache and the scores then stay as they were.
		if (row == -1) {
			Logger.info(TAG, "insert record failed");
			return false;
		}
		reload(ctx);
		AchieveHandlerHolder.instance.addRecordScores(record, 1);
		return true;
	}

	/**
	 * 修改记录: the row of oldRecord (found by its submit time) takes the fields of newRecord,
	 * and the achievement counts move from the old values to the new ones.
	 */
	public boolean updateRecord(Context ctx, Record oldRecord, Record newRecord) {
		SQLiteDatabase db = openHelper(ctx).getWritableDatabase();
		int rows;
		try {
			// The row is matched by the old record's submit time in milliseconds. newRecord's
			// submit time is written over it, so later updates or deletes must pass the new
			// record.
			rows = db.update(TABLE, toValues(newRecord), "submit_time=?",
					new String[] { String.valueOf(millis(oldRecord.getSubmitTime())) });
		} finally {
			db.close();
		}
		// No matching row: returns false without reloading or changing scores.
		if (rows == 0) {
			Logger.info(TAG, "update record: no row for " + oldRecord);
			return false;
		}
		reload(ctx);
		AchieveHandlerHolder.instance.updateRecordScores(oldRecord, newRecord);
		return true;
	}

	/**
	 * 删除记录; returns the number of rows removed (0 when the record is not stored).
	 */
	public int deleteRecord(Record record) {
		// Uses init's context, since this method takes none.
		SQLiteDatabase db = openHelper(context).getWritableDatabase();
		int rows;
		try {
			rows = db.delete(TABLE, "submit_time=?",
					new String[] { String.valueOf(millis(record.getSubmitTime())) });
		} finally {
			db.close();
		}
		if (rows > 0) {
			reload(context);
			// If several rows share that submit time, all are removed and the scores drop by that
			// many.
			AchieveHandlerHolder.instance.addRecordScores(record, -rows);
		}
		return rows;
	}

	public int getRecordCount(Context ctx) {
		return ensureLoaded(ctx).size();
	}

	/**
	 * Records whose time lies within the last days days.
	 */
	public int getRecentRecordCount(Context ctx, int days) {
		// The cutoff is now minus days days at the current time of day, and a record exactly at
		// the cutoff still counts; with days = 7, a call at 15:00 counts records from 15:00 seven
		// days earlier.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_YEAR, -days);
		int count = 0;
		for (Record record : ensureLoaded(ctx)) {
			if (!record.getRecordTime().before(from)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The earliest record, or null when there is none.
	 */
	public Record getFirstRecord(Context ctx) {
		ArrayList<Record> all = ensureLoaded(ctx);
		return all.isEmpty() ? null : copy(all.get(0));
	}

	/**
	 * The record the weekly chart starts from: the earliest one.
	 */
	public Record getChartStartRecord(Context ctx) {
		return getFirstRecord(ctx);
	}

	/**
	 * The latest record, or null when there is none.
	 */
	public Record getLatestRecord(Context ctx) {
		ArrayList<Record> all = ensureLoaded(ctx);
		return all.isEmpty() ? null : copy(all.get(all.size() - 1));
	}

	/**
	 * Records per week, from the first record up to now (at least one week).
	 */
	public double getWeeklyAverage(Context ctx) {
		ArrayList<Record> all = ensureLoaded(ctx);
		if (all.isEmpty()) {
			return 0;
		}
		// Span from the earliest record, which reload's ordering keeps at index 0. Example: a
		// first record 14 days ago gives weeks = 2.0, so 6 records give 3.0. Inside the first week
		// weeks is below 1, Math.max makes the divisor 1, and the result is the plain count.
		long span = System.currentTimeMillis() - all.get(0).getRecordTime().getTimeInMillis();
		double weeks = span / (7d * 24 * 60 * 60 * 1000);
		return all.size() / Math.max(1d, weeks);
	}

	/**
	 * Records in week weekOfYear of year, weeks numbered as Calendar numbers them (a week that
	 * starts in December and counts as week 1 belongs to the next year).
	 */
	public int getWeekRecordCount(Context ctx, int weekOfYear, int year) {
		int count = 0;
		for (Record record : ensureLoaded(ctx)) {
			// A new Calendar for each record uses the device locale's week rules, so week numbers
			// follow its first day of week.
			Calendar time = Calendar.getInstance();
			time.setTimeInMillis(record.getRecordTime().getTimeInMillis());
			int week = time.get(Calendar.WEEK_OF_YEAR);
			int weekYear = time.get(Calendar.YEAR);
			// A record on a December day in week 1 counts toward the next year; one on a January
			// day in week 52 or later counts toward the previous year.
			if (week == 1 && time.get(Calendar.MONTH) == Calendar.DECEMBER) {
				weekYear++;
			} else if (week >= 52 && time.get(Calendar.MONTH) == Calendar.JANUARY) {
				weekYear--;
			}
			if (week == weekOfYear && weekYear == year) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Records with a feel chosen.
	 */
	public ArrayList<Record> getFeelRecords(Context ctx) {
		ArrayList<Record> result = new ArrayList<Record>();
		for (Record record : ensureLoaded(ctx)) {
			// A feel of -1 is left out, as a place of -1 is in getPlaceRecords.
			if (record.getFeel() != -1) {
				result.add(copy(record));
			}
		}
		return result;
	}

	/**
	 * Records with a place chosen.
	 */
	public ArrayList<Record> getPlaceRecords(Context ctx) {
		ArrayList<Record> result = new ArrayList<Record>();
		for (Record record : ensureLoaded(ctx)) {
			if (record.getPlace() != -1) {
				result.add(copy(record));
			}
		}
		return result;
	}

	/**
	 * Records with all four position flags and at least one of them set.
	 */
	public ArrayList<Record> getPositionRecords(Context ctx) {
		ArrayList<Record> result = new ArrayList<Record>();
		for (Record record : ensureLoaded(ctx)) {
			ArrayList<String> flags = TextHelper.split(record.getPosition(), ",");
			// Only the first four fields are looked at: fewer than four leaves the record out, and
			// any fields after the fourth don't count.
			if (flags.size() >= 4 && flags.subList(0, 4).contains("1")) {
				result.add(copy(record));
			}
		}
		return result;
	}

	/**
	 * Every record (each is either solo or with a partner).
	 */
	public ArrayList<Record> getPeopleRecords(Context ctx) {
		return getRecords(ctx);
	}

	/**
	 * Partner records on that day (the calendar's first kind of dot).
	 */
	public int getMoodCount(Context ctx, Calendar day) {
		// Called only to make sure dayCounts is built; a day with no record has no entry and gives
		// 0.
		ensureLoaded(ctx);
		int[] counts = dayCounts.get(dayKey(day));
		return counts == null ? 0 : counts[0];
	}

	/**
	 * Solo records on that day (the calendar's second kind of dot).
	 */
	public int getNoteCount(Context ctx, Calendar day) {
		ensureLoaded(ctx);
		int[] counts = dayCounts.get(dayKey(day));
		return counts == null ? 0 : counts[1];
	}

	private LocalDbHelper openHelper(Context ctx) {
		// A null context falls back to the one stored by init.
		return new LocalDbHelper(ctx != null ? ctx.getApplicationContext() : context);
	}

	/**
	 * Synchronized with reload, so two first reads don't both query. The cached list itself is
	 * returned here; public methods copy records before handing them out.
	 */
	private synchronized ArrayList<Record> ensureLoaded(Context ctx) {
		if (records == null) {
			reload(ctx);
		}
		return records;
	}

	/**
	 * Reads every row again and rebuilds the per-day counts.
	 */
	private synchronized void reload(Context ctx) {
		ArrayList<Record> list = new ArrayList<Record>();
		HashMap<Integer, int[]> counts = new HashMap<Integer, int[]>();
		SQLiteDatabase db = openHelper(ctx).getReadableDatabase();
		try {
			// Sorting by time ASC keeps the earliest record at index 0 and the latest at the end,
			// which getFirstRecord, getLatestRecord and getWeeklyAverage depend on.
			Cursor c = db.query(TABLE, null, null, null, null, null, "time ASC");
			try {
				while (c.moveToNext()) {
					Record record = fromCursor(c);
					list.add(record);
					int key = dayKey(record.getRecordTime());
					int[] day = counts.get(key);
					if (day == null) {
						day = new int[2];
						counts.put(key, day);
					}
					// Solo records count in slot 1 and partner records in slot 0; getNoteCount and
					// getMoodCount read them back.
					day[record.getIsOnePerson() ? 1 : 0]++;
				}
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
		// Both fields are replaced only after the whole read, so a read that throws leaves the
		// previous cache in place.
		records = list;
		dayCounts = counts;
	}

	private static ContentValues toValues(Record record) {
		ContentValues values = new ContentValues();
		// Both times are stored as doubles of their milliseconds and read back with getDouble cast
		// to long; a null Calendar is stored as 0.
		values.put("time", (double) millis(record.getRecordTime()));
		values.put("feel", record.getFeel());
		values.put("climax", record.isClimax() ? 1 : 0);
		values.put("position", record.getPosition());
		values.put("place", record.getPlace());
		values.put("tool", record.isTool() ? 1 : 0);
		values.put("safety", record.getSafety());
		values.put("duration", record.getDuration());
		values.put("submit_time", (double) millis(record.getSubmitTime()));
		values.put("one_person", record.getIsOnePerson() ? 1 : 0);
		values.put("toy", record.getToy());
		return values;
	}

	private static Record fromCursor(Cursor c) {
		Record record = new Record();
		// Columns are looked up by name, so their order in the table doesn't matter.
		record.setRecordTime(calendar((long) c.getDouble(c.getColumnIndex("time"))));
		record.setFeel(c.getInt(c.getColumnIndex("feel")));
		record.setClimax(c.getInt(c.getColumnIndex("climax")) != 0);
		record.setPosition(c.getString(c.getColumnIndex("position")));
		record.setPlace(c.getInt(c.getColumnIndex("place")));
		record.setTool(c.getInt(c.getColumnIndex("tool")) != 0);
		record.setSafety(c.getInt(c.getColumnIndex("safety")));
		record.setDuration(c.getInt(c.getColumnIndex("duration")));
		record.setSubmitTime(calendar((long) c.getDouble(c.getColumnIndex("submit_time"))));
		record.setIsOnePerson(c.getInt(c.getColumnIndex("one_person")) != 0);
		record.setToy(c.getInt(c.getColumnIndex("toy")));
		return record;
	}

	private static Record copy(Record record) {
		Record copy = new Record();
		// Both Calendars are rebuilt from their milliseconds, so the copy shares no mutable
		// Calendar with the cached record; a null time becomes 0 ms.
		copy.setRecordTime(calendar(millis(record.getRecordTime())));
		copy.setFeel(record.getFeel());
		copy.setClimax(record.isClimax());
		copy.setPosition(record.getPosition());
		copy.setPlace(record.getPlace());
		copy.setTool(record.isTool());
		copy.setSafety(record.getSafety());
		copy.setDuration(record.getDuration());
		copy.setSubmitTime(calendar(millis(record.getSubmitTime())));
		copy.setIsOnePerson(record.getIsOnePerson());
		copy.setToy(record.getToy());
		return copy;
	}

	private static long millis(Calendar calendar) {
		return calendar == null ? 0 : calendar.getTimeInMillis();
	}

	private static Calendar calendar(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}

	private static int dayKey(Calendar day) {
		// MONTH counts from 0, so year Y, month index m and day d give Y*10000 + m*100 + d. For
		// example m = 2 and d = 5 add 205. The key is unique per day because m and d both stay
		// below 100.
		return day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100
				+ day.get(Calendar.DAY_OF_MONTH);
	}
}
