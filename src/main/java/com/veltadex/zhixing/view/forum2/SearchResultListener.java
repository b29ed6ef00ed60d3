/*
 * Handles the first page of a search started by doSearch. On the first search it builds the
 * fragment's PostListAdapter. On later searches it sets the footer text from the page size,
 * replaces the adapter's posts and attaches the adapter again after doSearch removed it. Loading
 * is hidden in every attached case, errors included.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.List;

final class SearchResultListener implements ResultListener<Post> {
    final SearchFragment fragment;

    SearchResultListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        if (this.fragment.isAdded()) {
            // On error the adapter that doSearch removed is put back, so the earlier results stay
            // on screen.
            if (this.fragment.adapter != null && this.fragment.recyclerView.getAdapter() == null)
                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            this.fragment.hideLoading();
        }
    }

    @Override
    public final void onResult(List<Post> posts) {
        if (this.fragment.isAdded()) {
            // Only the first search builds the adapter; later searches replace its posts rather
            // than append to them.
            if (this.fragment.adapter == null) {
                this.fragment.adapter = new PostListAdapter(posts, this.fragment.activity, SearchFragment.TAG);
                this.fragment.adapter.disableStickLabels(false);
                this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            } else {
                // Fewer than 20 posts means there is no further page. For example, 7 posts set
                // "已无更多", while 20 keep "正在加载". Only the footer, the last item, is refreshed.
                if ((posts.size() == 0) || (posts.size() < 20)) {
                    this.fragment.adapter.loadingText = "已无更多";
                    this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
                } else {
                    this.fragment.adapter.loadingText = "正在加载";
                    this.fragment.adapter.notifyItemChanged(-1 + this.fragment.adapter.getItemCount());
                }
                this.fragment.adapter.replacePosts(posts);
                if (this.fragment.recyclerView.getAdapter() == null)
                    this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            }
            this.fragment.hideLoading();
        }
    }
}
