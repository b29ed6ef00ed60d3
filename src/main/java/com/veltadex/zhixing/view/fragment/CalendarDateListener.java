/*
 * Reacts to a date chosen in the vertical calendar. A date not after the current moment loads that
 * day's records into the owner's list and shows its action bar, while a later date only raises a
 * toast.
 */
package com.veltadex.zhixing.view.fragment;

import android.widget.Toast;

import com.veltadex.zhixing.view.calendar.DateChangeListener;

import java.util.Calendar;

/**
 * 日历日期变化监听，不接受未来的日期
 */
final class CalendarDateListener implements DateChangeListener
{
  final CalendarPagerAdapter adapter;
  
  CalendarDateListener(CalendarPagerAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void onDateChanged(Calendar calendar)
  {
    // The comparison is with the current instant, including the time of day, so any equal or
    // earlier moment passes.
    if (!calendar.after(Calendar.getInstance()))
    {
      this.adapter.owner.recordAdapter.setCalendar(calendar);
      this.adapter.owner.recyclerView.setAdapter(this.adapter.owner.recordAdapter);
      this.adapter.owner.showActionBar();
      return;
    }
    Toast.makeText(this.adapter.owner.getActivity(), "不能穿越到未来哦", Toast.LENGTH_SHORT).show();
  }
}
