/*
 * Keeps the radio tabs and currentPage in step when the user swipes the pager. Only onPageSelected
 * does work; the scroll callbacks are empty.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SexWillingFragment owner;
    final RadioButton firstTabButton;
    final RadioButton secondTabButton;

    TabPageChangeListener(SexWillingFragment owner, RadioButton firstTabButton, RadioButton secondTabButton) {
        this.owner = owner;
        this.firstTabButton = firstTabButton;
        this.secondTabButton = secondTabButton;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) firstTabButton.setChecked(true);
        if (i == 1) secondTabButton.setChecked(true);
        // This is recorded for every index, but only 0 and 1 check a button, and with two pages
        // those are the only values.
        owner.currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
