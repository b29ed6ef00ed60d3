/*
 * Callback a CalendarAdapter calls with the newly selected day.
 */
package com.veltadex.zhixing.view.calendar;

import java.util.Calendar;

public interface DateSelectedListener {
  public void onDateSelected(Calendar date);
}
