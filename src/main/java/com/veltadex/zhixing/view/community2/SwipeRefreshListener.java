/*
 * Forwards a SwipeRefreshLayout's pull gesture to refresh on the BaseFeedFragment it was given.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseFeedFragment fragment;

    SwipeRefreshListener(BaseFeedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh reloads the feed.
     */
    @Override
    public final void onRefresh() {
        fragment.refresh();
    }
}
