/*
 * Watches the board post list. Vertical scrolling hides or shows the floating button of the parent
 * fragment. Coming to rest at the end of the list requests the next page, unless a refresh is
 * running or loadingMore is set.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.util.ViewUtil;

final class BoardScrollListener extends RecyclerView.OnScrollListener {
    final BoardFragment2 fragment;

    BoardScrollListener(BoardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 is scrolling down the list and dy < 0 up; a dy of 0 leaves the button as it is.
        if (dy > 0) {
            ((BoardFragment) fragment.getParentFragment()).hideFab();
        }
        if (dy < 0) {
            ((BoardFragment) fragment.getParentFragment()).showFab();
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当不滚动时
            if (!ViewUtil.isNotAtEnd(recyclerView)) {
                // 如果已经没有了尾部
                if (!fragment.refreshLayout.isRefreshing()) {
                    // 如果当前未处于更新状态
                    if (!fragment.loadingMore) {
                        // refreshMode false makes BoardResultListener append the reply instead of
                        // replacing the list.
                        fragment.refreshMode = false;
                        fragment.loadPosts();
                        fragment.showLoading();
                    }
                }
            }
        }
    }

}
