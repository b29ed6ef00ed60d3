/*
 * Keeps the tab radio buttons and the page arrow in step with the ViewPager. When a page becomes
 * selected, for example by swiping, it checks the matching tab and shows the arrow only on the
 * first page. The tab and arrow references are fixed when StatisticsFragment.setupViews builds
 * this listener.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final StatisticsFragment fragment;
    final RadioButton firstTab;
    final RadioButton secondTab;

    PagerChangeListener(StatisticsFragment fragment, RadioButton firstTab, RadioButton secondTab) {
        this.fragment = fragment;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int index) {
        // Only indices 0 and 1 are handled; any other index changes nothing. Page 0 checks
        // firstTab and shows the arrow, while page 1 checks secondTab and hides it with GONE.
        if (index == 0) {
            firstTab.setChecked(true);
            fragment.pageArrow.setVisibility(View.VISIBLE);
        }
        if (index == 1) {
            secondTab.setChecked(true);
            fragment.pageArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
