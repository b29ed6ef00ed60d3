package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.view.animation.Animation;

final class ShowFabAnimationListener implements Animation.AnimationListener {
    final PostDetailFragment owner;

    ShowFabAnimationListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Blocks further show and hide calls until this fade ends.
        owner.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The button becomes VISIBLE only at the end, so during the fade showFab still sees
        // it as GONE.
        if (owner.fab != null) owner.fab.setVisibility(View.VISIBLE);
        owner.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
