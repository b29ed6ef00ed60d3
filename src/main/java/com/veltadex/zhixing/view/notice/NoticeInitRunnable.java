/*
 * Sends the first tribe notice request for a NoticeFragment once its 200 ms delay has passed.
 */
package com.veltadex.zhixing.view.notice;

import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.achievement.NoticeManager;

final class NoticeInitRunnable implements Runnable {

    private final NoticeFragment fragment;

    NoticeInitRunnable(final NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NoticeManager.getInstance().requestTribeNotices(true, this.fragment.resultListener);

        this.fragment.animation = AnimationUtils.loadAnimation(this.fragment.activity, R.anim.loading_animation);
        this.fragment.animation.setInterpolator(new LinearInterpolator());
        // Unlike the history runnable this does not touch the spinner, which NoticeFragment starts
        // itself in setupViews.
        this.fragment.loading = true;
    }
}
