/*
 * Handles follow-up search pages requested by SearchScrollListener. The first page it sees creates
 * the fragment's PostListAdapter, and later pages are appended to it. The loading view is hidden
 * in either case. Errors are reported, and loading is hidden if the fragment is still attached.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.List;

final class SearchMoreListener implements ResultListener<Post> {
    final SearchFragment fragment;

    SearchMoreListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        if (this.fragment.isAdded())
            this.fragment.hideLoading();
    }

    @Override
    public final void onResult(List<Post> posts) {
        if (this.fragment.isAdded()) {
            // No adapter yet means nothing is listed, so this page becomes the whole list.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new PostListAdapter(posts, this.fragment.activity, SearchFragment.TAG);
                this.fragment.adapter.disableStickLabels(false);
                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.appendPosts(posts);
                // doSearch removes the adapter from the list, so a page arriving during a new
                // search attaches it again.
                if (this.fragment.recyclerView.getAdapter() == null)
                    this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            }
            this.fragment.hideLoading();
        }
    }
}
