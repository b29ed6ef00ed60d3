/*
 * Runs on the hint label's slide-up-out animation when a vote option gains focus. When the
 * animation ends, the hint label is set to GONE, so it no longer takes space in the layout.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.Animation;

final class FocusInEndListener implements Animation.AnimationListener {

    final VoteOptionFocusListener owner;

    FocusInEndListener(VoteOptionFocusListener owner){
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.holder.hintLabel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
