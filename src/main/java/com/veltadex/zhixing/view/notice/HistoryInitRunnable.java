/*
 * Starts the first history load for a NoticeHistoryFragment; its onActivityCreated posts this with
 * a 200 ms delay.
 */
package com.veltadex.zhixing.view.notice;

import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.NoticeManager;

final class HistoryInitRunnable implements Runnable {

    private final NoticeHistoryFragment fragment;

    HistoryInitRunnable(final NoticeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes true like a pull to refresh, and since refreshMode is still at its initial true,
        // HistoryResultListener replaces the list with these results.
        NoticeManager.getInstance().requestNotices(true, this.fragment.resultListener);

        this.fragment.animation = AnimationUtils.loadAnimation(this.fragment.activity, R.anim.loading_animation);
        this.fragment.animation.setInterpolator(new LinearInterpolator());
        this.fragment.loading = true;
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
