/*
 * Keeps the tab bar in step with swipes: each page selection stores the position in pageIndex and
 * checks the matching tab for pages 0, 1 and 2.
 */
package com.veltadex.zhixing.view.homepage;

import android.support.v4.view.ViewPager;

import com.veltadex.zhixing.R;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ExerciseTabsFragment fragment;

    PageChangeListener(ExerciseTabsFragment exerciseTabsFragment) {
        fragment = exerciseTabsFragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.pageIndex = position;
        // Positions outside 0 to 2 only update pageIndex. Checking a tab here also reaches
        // TabCheckedListener, which sets the same page again.
        if (position == 0) {
            fragment.tabs.check(R.id.tab_main);
        }
        if (position == 1) {
            fragment.tabs.check(R.id.tab_psychological);
        }
        if (position == 2) {
            fragment.tabs.check(R.id.tab_record);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
