/*
 * Supplies the two pages of TabsFragment's pager: a new PostListFragment2 at position 0 and a new
 * TagFragment at position 1. These positions match the tab indexes used by the tab listeners, and
 * a count of 2 limits the pager to them.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class TabPagerAdapter extends FragmentStatePagerAdapter {
    final TabsFragment fragment;

    public TabPagerAdapter(TabsFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new PostListFragment2();
        } else if (position == 1) {
            return new TagFragment();
        } else {
            return null;
        }
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
