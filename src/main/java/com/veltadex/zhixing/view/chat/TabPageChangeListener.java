/*
 * Checks the tab for a selected page when the pager changes pages: 0 checks community and 1 checks
 * forum. Other positions change nothing. Checking the tab fires TabCheckedListener, which asks the
 * pager for the page it is already on.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v4.view.ViewPager;

import com.veltadex.zhixing.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PrivateMessagesTabFragment fragment;

    TabPageChangeListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Scroll progress and state changes are not used; only the selected page matters.
     */
    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        switch (i) {
            case 0:
                this.fragment.tabGroup.check(R.id.tab_community_button);
                return;
            case 1:
                this.fragment.tabGroup.check(R.id.tab_forum_button);
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }
}
