/*
 * Moves TabsFragment's pager to the page of the tab the user checked and records it in
 * selectedTab; posts is page 0 and tags page 1, matching TabPagerAdapter.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class TabCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    final TabsFragment fragment;

    TabCheckListener2(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.tab_posts) {
            fragment.viewPager.setCurrentItem(0);
            fragment.selectedTab = 0;
        }
        // Any other checked id leaves the pager and selectedTab unchanged.
        if (checkedId == R.id.tab_tags) {
            fragment.viewPager.setCurrentItem(1);
            fragment.selectedTab = 1;
        }
    }
}
