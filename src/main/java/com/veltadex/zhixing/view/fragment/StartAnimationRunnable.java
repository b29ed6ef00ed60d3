/*
 * Runnable posted by SplashFragment that reveals the logo and starts its scale animation, so the
 * logo only appears as it begins growing.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

final class StartAnimationRunnable implements Runnable
{
  final SplashFragment owner;
  final ObjectAnimator animator;
  
  StartAnimationRunnable(SplashFragment splashFragment, ObjectAnimator animator)
  {
    this.owner = splashFragment;
    this.animator = animator;
  }
  
  public final void run()
  {
    this.owner.logoView.setVisibility(View.VISIBLE);
    this.animator.start();
  }
}
