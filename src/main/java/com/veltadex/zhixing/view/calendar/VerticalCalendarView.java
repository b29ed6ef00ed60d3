/*
 * Vertical month calendar built on VerticalViewPager. init resets the shared month cursor,
 * installs a MonthPagerAdapter, and opens on page 600, which shows the current month. Day
 * selections go from the adapter through CalendarSelectionForwarder to the listener set by
 * setCalendarListener.
 */
package com.veltadex.zhixing.view.calendar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 竖直方向的日历.
 */
public class VerticalCalendarView extends VerticalViewPager {
  MonthPagerAdapter monthAdapter;
  DateChangeListener calendarListener;
  private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
  private DateSelectedListener dateSelectedListener = new CalendarSelectionForwarder(this);

  public VerticalCalendarView(Context context) {
    super(context);
    init(context);
  }

  public VerticalCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // 把单例重置一下
    CalendarManager.getInstance().reset();
    // Must follow the cursor reset, because the adapter steps the shared cursor from position 600.
    monthAdapter = new MonthPagerAdapter(context);
    setAdapter(monthAdapter);
    // false jumps to the start page without animation.
    setCurrentItem(600, false);
    setOnPageChangeListener(pageChangeListener);
    monthAdapter.setListener(dateSelectedListener);
  }

  public final void scrollToToday() {
    // Returns to page 600, the month that was current when init reset the cursor.
    setCurrentItem(600, true);
  }

  public final void setCalendarListener(DateChangeListener calendarListener) {
    this.calendarListener = calendarListener;
  }

  public final void refresh() {
    monthAdapter.refreshCurrent();
  }
}
