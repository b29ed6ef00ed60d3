/*
 * When run, calls autoRefresh(true) on the home feed fragment's refresh layout to start a refresh.
 */
package com.veltadex.zhixing.view.homepage;

final class RefreshRunnable implements Runnable {
    final HomeFeedFragment fragment;

    RefreshRunnable(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
