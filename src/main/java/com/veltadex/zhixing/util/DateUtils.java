/*
 * Static helpers that parse timestamp strings into Date objects, format dates and calendars,
 * compare calendar days and build a short relative time label; friendlyTime chains parseDateTime,
 * isWithinPeriod, isSameDay and formatCalendar. A ParseException is printed and yields null.
 */
package com.veltadex.zhixing.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

	public static Date strToDate(String str) {
		// Drops the last nine characters so the rest fits the millisecond pattern; a 32-character
		// input keeps 23, and under nine characters substring throws.
		str = str.substring(0, str.length() - 9);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		Date date = null;
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDateTime(String datetime) {
		if (datetime == null)
			return null;
		if (datetime.length() < 19)
			return null;
		// Keeps the 19 characters the pattern covers; a fraction or zone suffix is ignored.
		datetime = datetime.substring(0, 19);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	public static String formatCalendar(Calendar c, String format) {
		return new SimpleDateFormat(format).format(c.getTime());
	}

	public static boolean isSameDay(Calendar c1, Calendar c2) {
		int y1 = c1.get(Calendar.YEAR);
		int m1 = c1.get(Calendar.MONTH);
		int d1 = c1.get(Calendar.DAY_OF_MONTH);
		int y2 = c2.get(Calendar.YEAR);
		int m2 = c2.get(Calendar.MONTH);
		int d2 = c2.get(Calendar.DAY_OF_MONTH);
		return y1 == y2 && m1 == m2 && d1 == d2;
	}

	public static int daysBetween(Calendar c1, Calendar c2) {
		long time1 = c1.getTimeInMillis();
		long time2 = c2.getTimeInMillis();
		long deltaTime = Math.abs(time2 - time1);
		// Whole days by truncation: a gap of 47 hours gives 1, and the sign is dropped, so
		// argument order does not matter.
		int days = Integer.parseInt(String.valueOf(deltaTime / (1000 * 60 * 60 * 24)));
		return days;
	}

	public static String formatWeekStart(Calendar c) {
		// Mutates the caller's calendar: with Monday as first day, a Sunday moves back six days.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return formatCalendar(c, "MM.dd");
	}

	public static String friendlyTime(String datetime) {
		Date date = DateUtils.parseDateTime(datetime);
		if (date == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Order matters: within ten minutes (future times included), then same calendar day, then
		// the last 24 hours, else the full date.
		if (isWithinPeriod(c, Calendar.MINUTE, 10)) {
			return "刚刚";
		}
		if (isSameDay(Calendar.getInstance(), c)) {
			return "" + formatCalendar(c, "HH:mm");
		}
		if (isWithinPeriod(c, Calendar.DAY_OF_YEAR, 1)) {
			return "昨天 " + formatCalendar(c, "HH:mm");
		}
		return formatCalendar(c, "yyyy-MM-dd");
	}

	private static boolean isWithinPeriod(Calendar c, int field, int value) {
		Calendar cMinus = Calendar.getInstance();
		cMinus.add(field, -Math.abs(value));
		return c.after(cMinus);
	}

	public static long[] dayRange(Calendar calendar) {
		long[] timestamps = new long[2];
		// Mutates the calendar, leaving it at 23:59:59; milliseconds are never reset.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		timestamps[0] = calendar.getTimeInMillis();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		timestamps[1] = calendar.getTimeInMillis();
		return timestamps;
	}


}
