package com.veltadex.zhixing.view.chat;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseMessagesFragment fragment;

    RefreshListener(BaseMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // A swipe during a running load is ignored. The spinner stops when that load calls
        // stopLoading.
        if (!this.fragment.loading) {
            this.fragment.startLoading();
            this.fragment.refresh();
        }
    }
}
