/*
 * Moves the pager to the page of the checked tab: community to 0, forum to 1. Any other id is
 * ignored. TabPageChangeListener does the reverse mapping, so tabs and pages stay in step
 * whichever one the user touches.
 */
package com.veltadex.zhixing.view.chat;

import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PrivateMessagesTabFragment fragment;

    TabCheckedListener(PrivateMessagesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            // This call also runs when TabPageChangeListener checks a tab, and then it targets the
            // page already showing.
            case R.id.tab_community_button /* 2131558958 */:
                this.fragment.viewPager.setCurrentItem(0);
                return;
            case R.id.tab_forum_button /* 2131558959 */:
                this.fragment.viewPager.setCurrentItem(1);
                return;
            default:
                return;
        }
    }
}
