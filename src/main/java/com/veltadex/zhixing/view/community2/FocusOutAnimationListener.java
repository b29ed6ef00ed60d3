/*
 * Runs when the floating label's slide-down-out animation ends on focus loss. The label becomes
 * INVISIBLE, which keeps its space, and the input's hint is restored from the hint string stored
 * in the focus listener.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.Animation;

final class FocusOutAnimationListener implements Animation.AnimationListener {

    final VoteOptionFocusListener owner;

    FocusOutAnimationListener(VoteOptionFocusListener owner){
        this.owner = owner;
    }
    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.holder.label.setVisibility(View.INVISIBLE);
        owner.holder.input.setHint(owner.hint);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
