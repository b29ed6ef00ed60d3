/*
 * Posted by PhotoPostFragment two seconds after the nickname hint appears; it slides the hint up
 * by its own height over 500 ms and removes it from the layout.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

final class HideViewRunnable implements Runnable {

    final PhotoPostFragment owner;
    final TextView view;

    HideViewRunnable(PhotoPostFragment owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        // With no fill after, the view is not left shifted once it is gone.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
