/*
 * Applies a page of board posts to BoardFragment2. The first reply creates the PostListAdapter,
 * and later ones replace or append according to the fragment's refreshMode. It then sets the
 * footer text and loadingMore from the page size and hides the loading animation and the refresh
 * spinner. Errors also hide both, after ErrorHandler has reported them.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.List;

final class BoardResultListener implements ResultListener<Post> {
    final BoardFragment2 fragment;

    BoardResultListener(BoardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<Post> posts) {
        // A reply that arrives after the fragment is detached is dropped, since its parent and
        // activity may be gone.
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.adapter == null) {
            // The activity is taken from the parent fragment and cast to MainActivity, so this
            // fragment must be nested in a fragment hosted by MainActivity.
            fragment.adapter = new PostListAdapter(posts, (MainActivity) fragment.getParentFragment().getActivity(), "");
            fragment.adapter.setType("by_default");
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            if (fragment.refreshMode) {
                fragment.adapter.replacePosts(posts);
            } else {
                fragment.adapter.appendPosts(posts);
            }
            // The adapter field lives with the fragment while setupViews can build a new
            // RecyclerView, so the adapter is reattached when the current list has none.
            if (fragment.recyclerView.getAdapter() == null) {
                fragment.recyclerView.setAdapter(fragment.adapter);
            }
        }
        // A page under 20 posts is taken as the last: the footer (the adapter's last item) shows
        // the end text and loadingMore blocks further scroll loads; e.g. 12 posts end paging, 20
        // keep it going.
        if (posts.size() == 0 || posts.size() < 20) {
            fragment.adapter.loadingText = "已无更多";
            fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
            fragment.loadingMore = true;
        } else {
            fragment.adapter.loadingText = "正在加载";
            fragment.adapter.notifyItemChanged(fragment.adapter.getItemCount() - 1);
            fragment.loadingMore = false;
        }
        // A fresh load jumps back to the top; appended pages keep the scroll position.
        if (fragment.refreshMode) {
            fragment.recyclerView.scrollToPosition(0);
        }
        if (fragment.loadingView != null) {
            fragment.loadingView.stop();
            fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
        if (fragment.loadingView != null) {
            fragment.loadingView.stop();
            fragment.loadingView.setVisibility(View.GONE);
        }
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
