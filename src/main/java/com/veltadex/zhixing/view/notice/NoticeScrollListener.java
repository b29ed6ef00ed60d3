/*
 * Requests the next page of tribe notices once the list stops scrolling at its end.
 */
package com.veltadex.zhixing.view.notice;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.util.ViewUtil;

final class NoticeScrollListener extends RecyclerView.OnScrollListener {

    private final NoticeFragment fragment;

    NoticeScrollListener(final NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!ViewUtil.isNotAtEnd(this.fragment.recyclerView)) {
                // No request while the spinner shows or another is pending; false together with
                // refreshMode false makes NoticeResultListener append instead of replace.
                if (!this.fragment.refreshLayout.isRefreshing() && !this.fragment.loading) {
                    NoticeManager.getInstance().requestTribeNotices(false, this.fragment.resultListener);
                    this.fragment.refreshMode = false;
                    // startLoading also brings up the loading view, which stopLoading hides again
                    // when the page arrives or fails.
                    this.fragment.startLoading();
                    this.fragment.loading = true;
                }
            }
        }
    }
}
