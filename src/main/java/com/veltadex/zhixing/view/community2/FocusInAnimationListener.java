/*
 * Runs on the floating label's slide-down-in animation when a vote option gains focus. When the
 * animation starts, the input's hint is cleared; when it ends, the label becomes visible. The hint
 * text is therefore gone before the label shows.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.view.animation.Animation;

final class FocusInAnimationListener implements Animation.AnimationListener {
    final VoteOptionFocusListener owner;

    FocusInAnimationListener(VoteOptionFocusListener owner){
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.holder.input.setHint("");
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.holder.label.setVisibility(View.VISIBLE);
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
