/*
 * Click handler that scrolls the vertical calendar held by the owner's pager adapter back to
 * today.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
  final StatisticsFragment owner;
  
  ResetClickListener(StatisticsFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(View v)
  {
    // calendarView is set only after page 0 of the pager has been inflated.
    this.owner.pagerAdapter.calendarView.scrollToToday();
  }
}
