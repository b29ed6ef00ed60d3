/*
 * Applies each FavoritesManager result or error to its FavorFragment. A result builds the
 * PostListAdapter on first use, afterwards replaces or appends posts according to isRefresh, and
 * then sets the adapter's loadingText from the page size. An error shows the blank page.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.forum.PostListAdapter;

import java.util.List;

final class FavorResultListener implements ResultListener<Post> {
    final FavorFragment page;

    FavorResultListener(FavorFragment fragment) {
        page = fragment;
    }

    @Override public final void onResult(List<Post> items) {
        // Cleared before the isAdded check, so a result that arrives after the fragment is
        // detached still frees the loading flag.
        page.loading = false;
        if (page.isAdded()) {
            View v = page.rootView.findViewById(R.id.blank_page);
            // An empty append keeps the existing list visible; only an empty refresh shows the
            // blank page.
            if (items.size() == 0 && page.isRefresh) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }

            if (page.adapter == null) {
                page.adapter = new PostListAdapter(items,
                        (MainActivity) page.getActivity(), "by_favor");
                page.adapter.disableStickLabels(false);
                page.recyclerView.setAdapter(page.adapter);
            } else {
                if (page.isRefresh) {
                    page.adapter.replacePosts(items);
                } else {
                    page.adapter.appendPosts(items);
                }
            }

            page.hideLoading();

            // A page of fewer than 20 posts is taken as the last one: 7 posts selects the first
            // label, and exactly 20 selects the second. The last adapter position is redrawn to
            // show the label.
            if (items.size() == 0 || items.size() < 20) {
                page.adapter.loadingText = "已无更多";
                page.adapter.notifyItemChanged(page.adapter.getItemCount() - 1);
            } else {
                page.adapter.loadingText = "正在加载";
                page.adapter.notifyItemChanged(page.adapter.getItemCount() - 1);
            }
            // When the adapter holds a single item, the label is blanked without a redraw.
            if (page.adapter.getItemCount() == 1) {
                page.adapter.loadingText = "";
            }
        }
    }

    @Override public final void onError(int errorCode, ZhiXingResponseError error) {
        page.loading = false;
        ErrorHandler.getInstance().handleError(errorCode, error);
        page.hideLoading();
        page.rootView.findViewById(R.id.blank_page).setVisibility(View.VISIBLE);
    }
}
