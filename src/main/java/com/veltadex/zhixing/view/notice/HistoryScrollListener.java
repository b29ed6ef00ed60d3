/*
 * Loads the next page of history when the list comes to rest at its end.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.util.ViewUtil;

final class HistoryScrollListener extends RecyclerView.OnScrollListener {

    private final NoticeHistoryFragment fragment;

    HistoryScrollListener(final NoticeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked only when scrolling stops, so a fling leads to one check rather than one per
        // scrolled frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!ViewUtil.isNotAtEnd(this.fragment.recyclerView)) {
                // The spinner and the loading flag both guard against a second request while one
                // is pending; false together with refreshMode false makes HistoryResultListener
                // append the results.
                if (!this.fragment.refreshLayout.isRefreshing() && !this.fragment.loading) {
                    this.fragment.refreshMode = false;
                    NoticeManager.getInstance().requestNotices(false, this.fragment.resultListener);
                    this.fragment.refreshLayout.setRefreshing(true);
                    this.fragment.loading = true;
                }
            }
        }
    }
}
