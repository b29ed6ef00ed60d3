/*
 * Handles the pull-to-refresh gesture on the history list by requesting the first page again.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltadex.zhixing.core.achievement.NoticeManager;

final class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final NoticeHistoryFragment fragment;

    HistoryRefreshListener(final NoticeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Ignored while a request is pending; refreshMode true makes HistoryResultListener replace
        // the list instead of appending to it.
        if (!this.fragment.loading) {
            this.fragment.refreshMode = true;
            NoticeManager.getInstance().requestNotices(true, this.fragment.resultListener);
            this.fragment.refreshLayout.setRefreshing(true);
            this.fragment.loading = true;
        }
    }
}
