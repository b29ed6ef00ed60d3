/*
 * Puts the refresh layout into its refreshing state and animates the offset toward the start
 * position, starting from the current top offset plus the top padding.
 */
package com.veltadex.zhixing.view.forum;

final class ShowRefreshingRunnable implements Runnable {
    final SwipeRefreshLayout layout;

    ShowRefreshingRunnable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.setRefreshing(true);
        layout.animateOffsetToStartPosition(layout.currentTopOffset + layout.getPaddingTop(), layout.animateToStartListener);
    }
}
