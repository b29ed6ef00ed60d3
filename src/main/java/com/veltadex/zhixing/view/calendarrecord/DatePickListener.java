/*
 * Receives the time chosen in the form's date picker. A future time shows a toast and clicks the
 * date text again, which reopens the picker through FormClickListener; any other time becomes the
 * form's recordTime and its displayed date.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.widget.Toast;

import com.veltadex.zhixing.util.CalendarCallback;
import com.veltadex.zhixing.util.DateUtils;

import java.util.Calendar;

final class DatePickListener implements CalendarCallback {

	DatePickListener(FormClickListener owner) {
		super();
		formClickListener = owner;
	}

	public void onCalendar(Calendar calendar) {
		if (calendar.after(Calendar.getInstance())) {
			Toast.makeText(formClickListener.owner.getActivity(), "不能穿越哦！", 0).show();
			formClickListener.owner.dateText.performClick();
		} 
		else {
			formClickListener.owner.recordTime = calendar;
			formClickListener.owner.dateText.setText(DateUtils.formatDate(formClickListener.owner.recordTime.getTime()));
		}
	}

	final FormClickListener formClickListener;

}
