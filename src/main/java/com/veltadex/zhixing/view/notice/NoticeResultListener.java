/*
 * Applies each tribe notice response to the shared fields of NoticeFragment. In refresh mode the
 * results replace the list, otherwise they are appended as the next page. Either way loading is
 * cleared, the spinner and loading view are stopped, and the empty image is shown only when the
 * adapter has no items.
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

final class NoticeResultListener implements ResultListener<Notice> {

    private final NoticeFragment fragment;

    NoticeResultListener(final NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<Notice> results) {
        this.fragment.loading = false;
        if (this.fragment.adapter == null) {
            this.fragment.adapter = new NoticeAdapter(this.fragment.activity);
        }
        if (this.fragment.recyclerView.getAdapter() == null) {
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        }
        // Before the old list is replaced, a summary is saved for each notice it held and then
        // deleted for each unread one; 4 old notices with 2 unread give 4 saves and 2 deletes.
        // Unlike the history listener this leaves the tab bar alone.
        if (this.fragment.refreshMode) {
            if (this.fragment.adapter != null) {
                for (Notice notice : this.fragment.adapter.getNotices()) {
                    NoticeManager.getInstance().saveNoticeSummary(notice.getId(), this.fragment.getActivity());
                }
                for (Notice notice : this.fragment.adapter.getNotices()) {
                    if (!notice.isIs_read()) {
                        NoticeManager.getInstance().deleteNoticeSummary(notice.getId(), this.fragment.getActivity());
                    }
                }
            }
            this.fragment.adapter.setNotices(results);
        } else {
            // For an appended page only the new notices get a saved summary, and none are deleted.
            for (Notice notice : results) {
                NoticeManager.getInstance().saveNoticeSummary(notice.getId(), this.fragment.getActivity());
            }
            this.fragment.adapter.addNotices(results);
        }
        this.fragment.stopLoading();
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
        this.fragment.stopLoading();
        if (this.fragment.adapter.getItemCount() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
