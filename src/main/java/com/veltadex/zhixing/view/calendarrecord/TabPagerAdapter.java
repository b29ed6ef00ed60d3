/*
 * Supplies the two pager pages, creating each fragment once and caching it in the owner's
 * firstFragment and secondFragment fields. Repeated getItem calls therefore return the same
 * instance, and the tab listener can reach the statistics page.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class TabPagerAdapter extends FragmentStatePagerAdapter {
    final SexWillingFragment owner;

    public TabPagerAdapter(SexWillingFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, and a getCount of 2 keeps the pager to
        // those two positions.
        Fragment fragment = null;
        if (position == 0) {
            if (owner.firstFragment == null) {
                owner.firstFragment = new CalendarFragment();
            }
            fragment = owner.firstFragment;
        } else if (position == 1) {
            if (owner.secondFragment == null) {
                owner.secondFragment = new StatisticsFragment();
            }
            fragment = owner.secondFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
