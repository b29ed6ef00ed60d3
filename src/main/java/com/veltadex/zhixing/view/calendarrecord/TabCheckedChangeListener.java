/*
 * Drives the pager from the radio tabs. Checking the left button shows page 0. Checking the right
 * one shows page 1 and calls refresh on the statistics fragment cached by TabPagerAdapter. Each
 * case records the page in currentPage.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SexWillingFragment owner;

    TabCheckedChangeListener(SexWillingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.sex_willing_tab_left_radio_button) {
            owner.viewPager.setCurrentItem(0);
            owner.currentPage = 0;
        }

        if (checkedId == R.id.sex_willing_tab_right_radio_button) {
            owner.viewPager.setCurrentItem(1);
            ((StatisticsFragment) owner.secondFragment).refresh();
            owner.currentPage = 1;
        }
    }
}
