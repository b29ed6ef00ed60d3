/*
 * Pager adapter with exactly two pages. Position 0 inflates the statistics page and wires the
 * vertical calendar inside it to a CalendarDateListener, and position 1 inflates a calendar page.
 * Each inflated view is also the key object returned to the pager, and the newest views stay in
 * public fields where listeners such as the reset button reach them.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.calendar.VerticalCalendarView;

/**
 * 统计页与日历两页的适配器
 */
public final class CalendarPagerAdapter extends PagerAdapter
{
  public View statsPage;
  public VerticalCalendarView calendarView;
  public View calendarPage;
  final StatisticsFragment owner;
  
  protected CalendarPagerAdapter(StatisticsFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final int getCount()
  {
    return 2;
  }
  
  @Override
  public final boolean isViewFromObject(View arg0, Object arg1)
  {
    // Identity comparison is enough because instantiateItem returns the added view itself as the
    // key.
    return arg0 == arg1;
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    if (position == 1)
    {
      this.calendarPage = View.inflate(container.getContext(), R.layout.page_calendar, null);
      container.addView(this.calendarPage);
      this.calendarPage.setTag(Integer.valueOf(position));
      return this.calendarPage;
    }
    if (position == 0)
    {
      this.statsPage = View.inflate(container.getContext(), R.layout.page_statistics, null);
      // The vertical calendar is looked up inside the statistics layout, not page_calendar. The
      // field is overwritten whenever page 0 is inflated again.
      this.calendarView = ((VerticalCalendarView)this.statsPage.findViewById(R.id.vertical_calendar));
      this.calendarView.setDateChangeListener(new CalendarDateListener(this));
      container.addView(this.statsPage);
      this.statsPage.setTag(Integer.valueOf(position));
      return this.statsPage;
    }
    return super.instantiateItem(container, position);
  }
  
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    super.destroyItem(container, position, object);
  }
  
  @Override
  public final CharSequence getPageTitle(int position)
  {
    // Position 0 is titled as the statistics page, position 1 as the calendar, and any other
    // position gets an empty title.
    return position == 0 ? "统计页" : position == 1 ? "日历" : "";
  }
}
