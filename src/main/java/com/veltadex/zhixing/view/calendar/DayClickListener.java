/*
 * Handles a click on one day cell. Clicks on cells outside the displayed month are ignored.
 * Otherwise it finds the cell's grid index, stores the day as the adapter's selection, rebinds the
 * new and old cells, and reports the day to the adapter's listener.
 */
package com.veltadex.zhixing.view.calendar;

import android.view.View;

import java.util.Calendar;

final class DayClickListener implements View.OnClickListener {
  final CalendarAdapter adapter;
  final int month;
  final Calendar day;

  DayClickListener(CalendarAdapter adapter, int month, Calendar calendar) {
    this.adapter = adapter;
    this.month = month;
    day = calendar;
  }

  @Override
  public final void onClick(View v) {
    if (month == adapter.displayMonth.get(Calendar.MONTH)) {
      int position = 0;
      Calendar date = (Calendar) adapter.firstDay.clone();
      // The day is firstDay's clone plus position days from onBindViewHolder, so stepping a day at
      // a time from firstDay reaches it within 0..41 steps.
      while (!date.equals(day)) {
        date.add(Calendar.DAY_OF_YEAR, 1);
        position++;
      }
      adapter.selectedDate = day;
      adapter.notifyItemChanged(position);
      // The old selectedPosition is notified before it is overwritten, so the previous cell loses
      // its mark.
      adapter.notifyItemChanged(adapter.selectedPosition);
      adapter.selectedPosition = position;
      if (adapter.listener != null) {
        adapter.listener.onDateSelected(adapter.selectedDate);
      }
    }
  }
}
