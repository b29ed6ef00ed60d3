/*
 * Loads the next page of favorites when scrolling settles at the end of the list.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.core.achievement.FavoritesManager;
import com.veltadex.zhixing.util.ViewUtil;

final class FavorScrollListener extends RecyclerView.OnScrollListener {

    final FavorFragment page;
    FavorScrollListener(FavorFragment fragment) {
        page = fragment;
    }

    @Override public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The end of the list is when ViewUtil.isNotAtEnd returns false. No page starts during
            // a pull-to-refresh or while a load is pending.
            if (!ViewUtil.isNotAtEnd(recyclerView) && !page.swipeRefresh.isRefreshing() && !page.loading) {
                FavoritesManager.getInstance().loadFavorites(page.resultListener, false);
                // Setting isRefresh to false makes FavorResultListener append the posts.
                page.isRefresh = false;
                page.showLoading();
                page.loading = true;
            }
        }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

}
