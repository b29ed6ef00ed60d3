/*
 * Keeps TabsFragment's radio tabs in step with its pager. When a page is selected, by a swipe or
 * through TabCheckListener2, the matching button is checked and selectedTab is updated.
 * TabsFragment's setupViews then reopens that tab when its views are built again.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class TabPageChangeListener2 implements ViewPager.OnPageChangeListener {
    final TabsFragment fragment;

    final RadioButton firstButton;

    final RadioButton secondButton;

    TabPageChangeListener2(TabsFragment fragment, RadioButton firstButton, RadioButton secondButton) {
        this.fragment = fragment;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Scroll progress and scroll state are not used; only the final page selection matters.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            firstButton.setChecked(true);
        }
        if (position == 1) {
            secondButton.setChecked(true);
        }
        fragment.selectedTab = position;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
