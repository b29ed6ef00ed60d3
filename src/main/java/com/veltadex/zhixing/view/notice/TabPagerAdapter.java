/*
 * Supplies the two pages of NoticeTabFragment and records each newly built page in the parent's
 * fields.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veltadex.zhixing.view.fragment.BaseFragment;

final class TabPagerAdapter extends FragmentStatePagerAdapter{

    private final NoticeTabFragment fragment;

    public TabPagerAdapter(final NoticeTabFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment and overwrites the parent's field, so once
        // FragmentStatePagerAdapter recreates a page the field points at the newest instance;
        // other positions yield null, though getCount keeps the pager to 0 and 1.
        BaseFragment baseFragment = null;
        if(position == 0){
            this.fragment.noticeFragment = new NoticeFragment();
            baseFragment = this.fragment.noticeFragment;
        }else if(position == 1){
            this.fragment.historyFragment = new NoticeHistoryFragment();
            baseFragment = this.fragment.historyFragment;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
