/*
 * Applies each response to history requests from the init runnable, the refresh listener or the
 * scroll listener to the shared fields of NoticeHistoryFragment. Results replace the list when
 * refreshMode is true and are appended otherwise. Both paths, and the error path, then clear
 * loading, stop the spinner and show the empty image only when the adapter holds no items.
 */
package com.veltadex.zhixing.view.notice;

import android.view.View;

import com.veltadex.zhixing.core.achievement.NoticeManager;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.notice2.NoticeAdapter;

import java.util.List;

final class HistoryResultListener implements ResultListener<Notice> {

    private final NoticeHistoryFragment fragment;

    HistoryResultListener(final NoticeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Notice> results) {
        // Cleared before anything else so the next pull or scroll request is accepted.
        this.fragment.loading = false;
        if (this.fragment.adapter == null) {
            this.fragment.adapter = new NoticeAdapter(this.fragment.activity);
        }
        if (this.fragment.recyclerView.getAdapter() == null) {
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        }
        // Before the old list is replaced, a summary is saved for each notice it held and then
        // deleted again for each unread one, and each unread notice also shows the tab bar; e.g. 3
        // old notices with 1 unread give 3 saves, 1 delete and one showTabs call.
        if (this.fragment.refreshMode) {
            if (this.fragment.adapter != null) {
                for (Notice notice : this.fragment.adapter.getNotices()) {
                    NoticeManager.getInstance().saveNoticeSummary(notice.getId(), this.fragment.getActivity());
                }
                for (Notice notice : this.fragment.adapter.getNotices()) {
                    if (!notice.isIs_read()) {
                        NoticeManager.getInstance().deleteNoticeSummary(notice.getId(), this.fragment.getActivity());
                        // Assumes this fragment sits inside a NoticeTabFragment; the cast throws
                        // otherwise.
                        NoticeTabFragment tabFragment = (NoticeTabFragment) this.fragment.getParentFragment();
                        tabFragment.showTabs();
                    }
                }
            }
            this.fragment.adapter.setNotices(results);
        } else {
            // Appending a page saves summaries for the new notices only, and none are deleted.
            for (Notice notice : results) {
                NoticeManager.getInstance().saveNoticeSummary(notice.getId(), this.fragment.getActivity());
            }
            this.fragment.adapter.addNotices(results);
        }
        this.fragment.stopRefreshing();
        if (this.fragment.adapter.getItemCount() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int errorType, ZhiXingResponseError error) {
        this.fragment.loading = false;
        ErrorHandler.getInstance().handleError(errorType, error);
        this.fragment.stopRefreshing();
        if (this.fragment.adapter.getItemCount() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
