package com.veltadex.zhixing.view.community2;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CommunityHeaderFragment fragment;

    SwipeRefreshListener(CommunityHeaderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh reloads the header fragment.
     */
    @Override
    public final void onRefresh() {
        fragment.refresh();
    }
}
