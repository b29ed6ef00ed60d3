/*
 * Handles both buttons of a date-and-time picker dialog built from five numeric wheels. Cancel
 * just closes it. Confirm reads the text under each wheel, validates the combination with a strict
 * parse, and hands a Calendar to the optional callback. An invalid combination shows a toast and
 * leaves the dialog open for correction.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.calendar.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateTimePickerConfirmListener implements OnClickListener {

	final Dialog dialog;
	final NumericWheelAdapter yearPicker;
	final NumericWheelAdapter monthPicker;
	final NumericWheelAdapter dayPicker;
	final NumericWheelAdapter hourPicker;
	final NumericWheelAdapter minutePicker;
	final AbstractWheel yearWheel;
	final AbstractWheel monthWheel;
	final AbstractWheel dayWheel;
	final AbstractWheel hourWheel;
	final AbstractWheel minuteWheel;
	/**
	 * May be null; confirm then only closes the dialog after validation.
	 */
	final CalendarCallback callback;
	final Context context;

	DateTimePickerConfirmListener(Dialog dialog,
								  NumericWheelAdapter yearPicker,
								  AbstractWheel yearWheel,
								  NumericWheelAdapter monthPicker,
								  AbstractWheel monthWheel,
								  NumericWheelAdapter dayPicker,
								  AbstractWheel dayWheel,
								  NumericWheelAdapter hourPicker,
								  AbstractWheel hourWheel,
								  NumericWheelAdapter minutePicker,
								  AbstractWheel minuteWheel,
								  CalendarCallback callback, Context context) {
		this.dialog = dialog;
		this.yearPicker = yearPicker;
		this.yearWheel = yearWheel;
		this.monthPicker = monthPicker;
		this.monthWheel = monthWheel;
		this.dayPicker = dayPicker;
		this.dayWheel = dayWheel;
		this.hourPicker = hourPicker;
		this.hourWheel = hourWheel;
		this.minutePicker = minutePicker;
		this.minuteWheel = minuteWheel;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Clicks from views with any other id are ignored.
		switch (v.getId()) {
			case R.id.cancel:
				dialog.dismiss();
				break;
			case R.id.confirm:
				try {
					String year = yearPicker.getItemText(yearWheel.getCurrentItem()).toString();
					String month = monthPicker.getItemText(monthWheel.getCurrentItem()).toString();
					String day = dayPicker.getItemText(dayWheel.getCurrentItem()).toString();
					String hour = hourPicker.getItemText(hourWheel.getCurrentItem()).toString();
					String minute = minutePicker.getItemText(minuteWheel.getCurrentItem()).toString();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// Strict mode makes a nonexistent value, such as day 31 in a 30-day month or
					// hour 24, throw ParseException instead of rolling over.
					sdf.setLenient(false);
					String formatDate = year + "-" + month + "-" + day + " " + hour + ":" + minute;
					Logger.info("test", formatDate);
					sdf.parse(formatDate);
					int iYear = Integer.parseInt(year);
					int iMonth = Integer.parseInt(month);
					int iDay = Integer.parseInt(day);
					int iHour = Integer.parseInt(hour);
					int iMinute = Integer.parseInt(minute);
					Calendar calendar = Calendar.getInstance();
					// Calendar months count from zero, so wheel month 3 becomes 2; seconds and
					// milliseconds keep the current time's values from getInstance.
					calendar.set(iYear, iMonth - 1, iDay, iHour, iMinute);
					if (callback != null)
						callback.onCalendar(calendar);
					// Dismissal sits inside the try, so it happens only after a valid date was
					// delivered.
					dialog.dismiss();
				} catch (ParseException ex) {
					Toast.makeText(context, "日期格式错误", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
