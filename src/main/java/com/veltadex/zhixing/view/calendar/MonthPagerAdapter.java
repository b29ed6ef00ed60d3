/*
 * Supplies a VerticalViewPager with 1200 month pages and builds a MonthView for each page on
 * demand. A page's month is not computed from its index. Instead, instantiateItem steps the shared
 * CalendarManager cursor by the distance from the last instantiated position, so the cursor and
 * currentPosition must move in step. Live MonthViews are kept by position for refreshes and for
 * teardown in destroyItem.
 */
package com.veltadex.zhixing.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.HashMap;

public class MonthPagerAdapter extends PagerAdapter {
  private final String TAG = MonthPagerAdapter.class.getSimpleName();
  private Context context;
  /**
   * 600 is the start page VerticalCalendarView selects right after resetting the cursor to the
   * current month.
   */
  private int currentPosition = 600;
  private DateSelectedListener listener;
  private HashMap<Integer, MonthView> monthViews = new HashMap<>();

  public MonthPagerAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // With the start at 600, this gives 600 months, or 50 years, on each side.
    return 1200;
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public Object instantiateItem(ViewGroup viewGroup, int position) {

    Calendar calendar = CalendarManager.getInstance().getCurrentMonth();
    // Example: from 600 to 599 previousMonth runs once, and from 600 to 602 nextMonth runs twice.
    // Equal positions run zero times and reuse the cursor's month.
    int count = Math.abs(currentPosition - position);
    for (int i = 0; i < count; i++) {
      if (currentPosition < position) {
        calendar = CalendarManager.getInstance().nextMonth();
      } else if (currentPosition > position) {
        calendar = CalendarManager.getInstance().previousMonth();
      }
    }
    // Storing the new position keeps the next call's distance correct.
    currentPosition = position;
    MonthView monthView = new MonthView(context, calendar, position);
    if (listener != null) {
      monthView.setListener(listener);
    }
    View root = monthView.getRoot();

    viewGroup.addView(root);
    monthViews.put(position, monthView);
    return root;
  }

  @Override
  public void destroyItem(ViewGroup viewGroup, int position, Object object) {
    // Unregistering releases the view's HandlerRegistry entry before the map drops it.
    MonthView view = monthViews.get(position);
    viewGroup.removeView(view.getRoot());
    view.unregisterListener();
    monthViews.remove(position);
  }

  public final Calendar getMonthDate(int position) {
    // Returns the MonthView's own Calendar and works only for a position still held in monthViews.
    return monthViews.get(position).getMonth();
  }


  public final void setListener(DateSelectedListener listener) {
    this.listener = listener;
  }

  public final void refreshAdjacent() {
    // The neighbours of the last instantiated position, which is not necessarily the page on
    // screen; either may be absent.
    MonthView monthViewFont = monthViews.get(currentPosition - 1);
    MonthView monthViewTail = monthViews.get(currentPosition + 1);
    if (monthViewFont != null) {
      monthViewFont.refreshToday();
    }
    if (monthViewTail != null) {
      monthViewTail.refreshToday();
    }
  }

  public final void refreshCurrent() {
    // Rebinding the current page and its neighbours reloads dot counts from RecordManager.
    MonthView current = monthViews.get(currentPosition);
    if (current != null) {
      current.refreshData();
    }
    MonthView monthViewFont = monthViews.get(currentPosition - 1);
    MonthView monthViewTail = monthViews.get(currentPosition + 1);
    if (monthViewFont != null) {
      monthViewFont.refreshData();
    }
    if (monthViewTail != null) {
      monthViewTail.refreshData();
    }
  }
}
