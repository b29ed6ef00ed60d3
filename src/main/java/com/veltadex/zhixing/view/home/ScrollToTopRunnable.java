/*
 * Posted by NavigationListener when a newly chosen type has no cards: jumps the list to position
 * 0, then starts the layout's automatic refresh.
 */
package com.veltadex.zhixing.view.home;

final class ScrollToTopRunnable implements Runnable {

    final ExerciseCardFragment fragment;

    ScrollToTopRunnable(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.recyclerView.scrollToPosition(0);
        fragment.refreshLayout.autoRefresh(true);
    }
}
