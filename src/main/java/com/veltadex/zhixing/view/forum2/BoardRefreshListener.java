/*
 * Handles a pull-to-refresh on BoardFragment2 by marking the next result as a replacement,
 * requesting the board's posts again and showing the loading indicators.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.widget.SwipeRefreshLayout;

final class BoardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BoardFragment2 fragment;

    BoardRefreshListener(BoardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshMode = true;
        fragment.loadPosts();
        fragment.showLoading();
    }
}
