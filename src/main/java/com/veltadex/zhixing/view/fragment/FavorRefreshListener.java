/*
 * Starts a refreshing favorites load on pull-to-refresh, unless a load is already running.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltadex.zhixing.core.achievement.FavoritesManager;

final class FavorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavorFragment page;

    FavorRefreshListener(FavorFragment fragment) {
        page = fragment;
    }

    @Override public final void onRefresh() {
        if (!page.loading) {
            FavoritesManager.getInstance().loadFavorites(page.resultListener, true);
            // Setting isRefresh to true makes FavorResultListener replace the list instead of
            // appending to it.
            page.isRefresh = true;
            page.showLoading();
            page.loading = true;
        }
    }
}
