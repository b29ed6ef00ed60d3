/*
 * Passes a day chosen in any month grid on to the VerticalCalendarView's DateChangeListener, and
 * does nothing while none is set.
 */
package com.veltadex.zhixing.view.calendar;

import java.util.Calendar;

final class CalendarSelectionForwarder implements DateSelectedListener {
  final VerticalCalendarView calendarView;

  CalendarSelectionForwarder(VerticalCalendarView calendarView) {
    this.calendarView = calendarView;
  }

  @Override
  public final void onDateSelected(Calendar calendar) {
    if (calendarView.calendarListener != null) {
      calendarView.calendarListener.onDateChanged(calendar);
    }
  }
}
