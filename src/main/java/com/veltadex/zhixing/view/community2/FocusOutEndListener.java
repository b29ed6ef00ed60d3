/*
 * Runs on the hint label's slide-up-in animation on focus loss. When the animation ends, the hint
 * label is made visible again, undoing the GONE set by FocusInEndListener.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.Animation;

final class FocusOutEndListener implements Animation.AnimationListener {

    final VoteOptionFocusListener owner;

    FocusOutEndListener(VoteOptionFocusListener owner){
        this.owner = owner;
    }
    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.holder.hintLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
