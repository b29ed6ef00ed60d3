/*
 * Posted by setupViews with a 150 ms delay to start the refresh layout's automatic refresh once
 * setup has returned.
 */
package com.veltadex.zhixing.view.home;

final class RefreshRunnable implements Runnable {

    final ExerciseCardFragment fragment;

    RefreshRunnable(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }
}
