/*
 * Keeps the tab radio buttons in step with the page the user swipes to.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v4.view.ViewPager;

import com.veltadex.zhixing.R;

final class TabPageListener implements ViewPager.OnPageChangeListener {

    private final NoticeTabFragment fragment;

    TabPageListener(final NoticeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.fragment.tabGroup.check(R.id.tab_tribe_notice);
                break;
            case 1:
                // Selecting the history page hides the tab bar; HistoryResultListener shows it
                // again when a refresh finds an unread notice.
                fragment.hideTabs();
                this.fragment.tabGroup.check(R.id.tab_history);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
