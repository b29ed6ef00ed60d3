package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; subclasses override only what they need.
 */
abstract class BaseAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
