/*
 * Makes a hidden view visible and starts an animation on it. The adapter posts one per option row
 * 50 ms after adding the row, to reveal that row's result bar.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationRunnable implements Runnable {
    final VoteCardAdapter owner;
    Animation animation;
    View view;

    ShowAnimationRunnable(VoteCardAdapter voteCardAdapter, View view1, Animation animation1) {
        owner = voteCardAdapter;
        view = view1;
        animation = animation1;
    }

    @Override
    public final void run() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
