/*
 * Animation listener that ends a slide-out. When the hide animation finishes, it sets the
 * fragment's slide layout to GONE and makes it non-clickable.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.animation.Animation;

final class HideSlideListener implements Animation.AnimationListener {
    final StatisticsFragment fragment;

    HideSlideListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Setting GONE here, not before the animation starts, lets the slide-out play visibly.
        // showActionBar later reads this GONE state to pick the slide-in animation.
        fragment.slideLayout.setVisibility(View.GONE);
        fragment.slideLayout.setClickable(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
