/*
 * Attached by BaseFragment.onCreateAnimation to its listed enter animations. When one of them
 * ends, it marks the fragment's animationDone flag and then runs the onEnterAnimationEnd hook.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.animation.Animation;

final class EnterAnimationListener implements Animation.AnimationListener {

    final BaseFragment fragment;
    EnterAnimationListener(BaseFragment base) {
        fragment = base;
    }
    @Override public final void onAnimationStart(Animation animation) { }

    /**
     * Call the onEnterAnimationEnd callback
     *
     * @param animation
     */
    @Override public final void onAnimationEnd(Animation animation) {

        // Set animationDone flag to true
        fragment.animationDone = true;

        // The flag is set first, so the hook already sees animationDone as true.
        fragment.onEnterAnimationEnd();
    }

    @Override public final void onAnimationRepeat(Animation animation) { }

}
