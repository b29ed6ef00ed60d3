/*
 * Loads the next page of search results when scrolling stops at the end of the list.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.util.ViewUtil;

final class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is idle, so one request goes out per stop rather than per scroll step.
        // ViewUtil.isNotAtEnd decides the end, and moreResultListener appends what comes back.
        if ((newState == 0) && (!ViewUtil.isNotAtEnd(this.fragment.recyclerView))) {
            ForumApi.getInstance().searchPosts(this.fragment.query, this.fragment.moreResultListener, false);
            this.fragment.showLoading();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
