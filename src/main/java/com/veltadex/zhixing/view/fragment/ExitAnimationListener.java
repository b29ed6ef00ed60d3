/*
 * Attached by BaseFragment.onCreateAnimation to its listed exit animations. When one of them ends,
 * it runs the fragment's onExitAnimationEnd hook, which FavorFragment overrides.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.animation.Animation;

final class ExitAnimationListener implements Animation.AnimationListener {

    final BaseFragment fragment;
    ExitAnimationListener(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override public final void onAnimationStart(Animation animation) { }

    @Override public final void onAnimationEnd(Animation animation) {
        fragment.onExitAnimationEnd();
    }

    @Override public final void onAnimationRepeat(Animation animation) { }
}
