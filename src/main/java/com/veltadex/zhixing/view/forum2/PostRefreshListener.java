/*
 * Handles pull-to-refresh on PostListFragment2. When no post request is pending, it asks again for
 * the first page of recommended posts, marks the reply as a replacement, and blocks further
 * requests until that reply returns.
 */
package com.veltadex.zhixing.view.forum2;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltadex.zhixing.core.achievement.ForumApi;

final class PostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final PostListFragment2 fragment;

    PostRefreshListener(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // loadingMore keeps requests from overlapping, since PostResultListener3 chooses replace
        // or append from the shared refreshPosts flag when the reply arrives.
        if (!fragment.loadingMore) {
            fragment.refreshPosts = true;
            //刷新
            ForumApi.getInstance().loadRecommendedPosts(fragment.postListener, true);
            fragment.loadingMore = true;
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(true);
            }
        } else {
            //刷新状态没有结束时，结束刷新loading
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.setRefreshing(false);
            }
        }
    }
}
