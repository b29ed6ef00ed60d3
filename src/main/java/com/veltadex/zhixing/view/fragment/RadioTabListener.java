/*
 * Switches the owner's view pager when a radio tab changes. The year tab shows page 0 with the
 * page arrow visible, and the month tab shows page 1, hides the arrow and refreshes the charts.
 */
package com.veltadex.zhixing.view.fragment;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class RadioTabListener implements RadioGroup.OnCheckedChangeListener
{
  final StatisticsFragment owner;
  
  RadioTabListener(StatisticsFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
  {
    if (checkedId == R.id.radio_year)
    {
      this.owner.viewPager.setCurrentItem(0);
      // 0 is View.VISIBLE and 8 below is View.GONE.
      this.owner.pageArrow.setVisibility(0);
    }
    if(checkedId == R.id.radio_month)
    {
      this.owner.viewPager.setCurrentItem(1);
      this.owner.pageArrow.setVisibility(8);
      StatisticsFragment.refreshCharts(this.owner);
    }
  }
}
