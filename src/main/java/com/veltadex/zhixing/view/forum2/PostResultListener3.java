/*
 * Applies recommended posts to PostListFragment2. A refresh reply replaces the adapter's posts and
 * is cached if it differs, while a further page is appended without caching. Success and error
 * both clear loadingMore and stop the spinner, which is what lets the next refresh or page request
 * go out.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumCache;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostResultListener3 implements ResultListener<Post> {
    final PostListFragment2 fragment;

    PostResultListener3(PostListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<Post> list) {
        if (fragment.refreshPosts) {
            if (!list.equals(fragment.posts)) {
                fragment.posts = list;
                ForumCache.getInstance().savePosts(fragment.posts);
            }
            fragment.adapter.setPosts(list);
        } else {
            // Appended pages reach only the adapter; fragment.posts and the cache keep the first
            // page.
            fragment.adapter.appendPosts(list);
        }
        fragment.loadingMore = false;
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
        fragment.loadingMore = false;
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
