/*
 * Supplies the two pages of the messages tab: position 0 gives community messages and position 1
 * gives forum messages. FragmentStatePagerAdapter calls getItem when it must create a page, so
 * each call builds a new fragment.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ChatPagerAdapter extends FragmentStatePagerAdapter {
    final PrivateMessagesTabFragment host;

    public ChatPagerAdapter(PrivateMessagesTabFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        if (position == 0)
            fragment = new CommunityMessagesFragment();
        if (position == 1)
            fragment = new ForumMessagesFragment();

        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles; any other position yields null.
        return 2;
    }
}
