/*
 * Tracks the fade-out that PostDetailFragment.hideFab starts, keeping the fragment's animating
 * flag set while it runs.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.view.animation.Animation;

final class HideFabAnimationListener implements Animation.AnimationListener {
    final PostDetailFragment owner;

    HideFabAnimationListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE is set only at the end, and GONE is the state showFab checks before fading the
        // button back in.
        if (owner.fab != null) owner.fab.setVisibility(View.GONE);
        owner.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
