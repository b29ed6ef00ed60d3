/*
 * Backs a three-page pager: position 0 is the home feed, 1 the calendar and 2 the statistics
 * screen, and any other position yields null.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veltadex.zhixing.view.calendarrecord.CalendarFragment;
import com.veltadex.zhixing.view.calendarrecord.StatisticsFragment;

final class WillingnessPagerAdapter extends FragmentStatePagerAdapter {

  final ExerciseTabsFragment owner;

  public WillingnessPagerAdapter(
      ExerciseTabsFragment owner,
      FragmentManager fm) {
    super(fm);
    this.owner = owner;
  }

  /**
   * A new fragment is built on every call; FragmentStatePagerAdapter calls this only when it holds
   * no instance for that page.
   */
  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return new HomeFeedFragment();
    } else if (position == 1) {
      return new CalendarFragment();
    } else if (position == 2) {
      return new StatisticsFragment();
    } else {
      return null;
    }
  }

  @Override
  public int getCount() {
    return 3;
  }
}
