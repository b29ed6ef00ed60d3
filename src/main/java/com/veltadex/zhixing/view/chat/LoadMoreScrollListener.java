/*
 * Runs when a message list stops scrolling (state 0, idle) at its end and no load is running. It
 * calls startLoading to set the flag and spinner, then asks the fragment for its next page. The
 * fragment's result listener later calls stopLoading.
 */
package com.veltadex.zhixing.view.chat;

import android.support.v7.widget.RecyclerView;

import com.veltadex.zhixing.util.ViewUtil;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseMessagesFragment fragment;

    LoadMoreScrollListener(BaseMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (i == 0 && !ViewUtil.isNotAtEnd(recyclerView) && !this.fragment.loading) {
            this.fragment.startLoading();
            this.fragment.loadMore();
        }
    }
}
