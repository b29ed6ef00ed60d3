/*
 * Callback a VerticalCalendarView calls with the date a user picked.
 */
package com.veltadex.zhixing.view.calendar;

import java.util.Calendar;

public interface DateChangeListener {
  public void onDateChanged(Calendar date);
}
