/*
 * Moves the pager to the page of the checked tab; other ids are ignored.
 */
package com.veltadex.zhixing.view.notice;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final NoticeTabFragment fragment;

    TabCheckedListener(final NoticeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // TabPageListener checks the same id back, which RadioGroup ignores for an already checked
        // button, so the two listeners do not loop.
        if (checkedId == R.id.tab_tribe_notice) {
            this.fragment.viewPager.setCurrentItem(0);
        }
        if (checkedId == R.id.tab_history) {
            this.fragment.viewPager.setCurrentItem(1);
        }
    }
}
