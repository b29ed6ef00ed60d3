/*
 * Reloads the first page of tribe notices on a pull to refresh.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltadex.zhixing.core.achievement.NoticeManager;

final class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final NoticeFragment fragment;

    NoticeRefreshListener(final NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Skipped while a request is pending; refreshMode true makes NoticeResultListener replace
        // the list rather than append.
        if (!this.fragment.loading) {
            NoticeManager.getInstance().requestTribeNotices(true, this.fragment.resultListener);
            this.fragment.refreshMode = true;
            this.fragment.startLoading();
            this.fragment.loading = true;
        }
    }
}
