/*
 * On each page selection, tells the month adapter to reset the selected date on the pages either
 * side of the last instantiated position. Scroll offsets and state changes are ignored.
 */
package com.veltadex.zhixing.view.calendar;

import android.support.v4.view.ViewPager;

import java.util.Calendar;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
  final VerticalCalendarView calendarView;

  PageChangeListener(VerticalCalendarView calendarView) {
    this.calendarView = calendarView;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int i) {
    if (calendarView.calendarListener != null) {
      DateChangeListener dateChangeListener = this.calendarView.calendarListener;
      Calendar date = calendarView.monthAdapter.getMonthDate(i);
    }

    // refreshAdjacent calls refreshToday on those neighbours.
    calendarView.monthAdapter.refreshAdjacent();
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
