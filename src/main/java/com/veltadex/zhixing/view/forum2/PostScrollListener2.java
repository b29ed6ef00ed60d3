/*
 * Requests the next page of recommended posts for PostListFragment2 when the list stops scrolling
 * at its end and no post request is pending, then marks the reply for appending and shows the
 * spinner.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.util.ViewUtil;

final class PostScrollListener2 extends RecyclerView.OnScrollListener {
    final PostListFragment2 fragment;

    PostScrollListener2(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 当不滚动时
            if (!ViewUtil.isNotAtEnd(recyclerView)) {
                // 如果已经没有了尾部
                if (!fragment.loadingMore) {
                    //没有在loading更多
                    fragment.refreshPosts = false;
                    // refreshPosts was set false just above, so the reply is appended; loadingMore
                    // is set straight after so the next idle state at the end sends no second
                    // request.
                    ForumApi.getInstance().loadRecommendedPosts(fragment.postListener, false);
                    fragment.loadingMore = true;
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(true);
                    }
                }
            }
        }
    }
}
