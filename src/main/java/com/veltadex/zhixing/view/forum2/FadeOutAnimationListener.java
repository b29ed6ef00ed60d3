/*
 * Tracks a fade-out on the board screen. host.animating stays true while it runs, and when it ends
 * the floating button, if present, is set to GONE.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutAnimationListener implements Animation.AnimationListener{
  
  final BoardFragment host;
  
  FadeOutAnimationListener(BoardFragment host) {
    this.host = host;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    host.animating = true;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    if (host.fab != null) {
      host.fab.setVisibility(View.GONE);
    }
    host.animating = false;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    
  }

}
