/*
 * Tracks a fade-in on the board screen. host.animating is true while it runs, and when it ends the
 * floating button, if present, becomes visible.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;
import android.view.animation.Animation;

final class FadeInAnimationListener implements Animation.AnimationListener{
  
  final BoardFragment host;
  
  FadeInAnimationListener(BoardFragment host) {
    this.host = host;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    host.animating = true;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    if (host.fab != null) {
      host.fab.setVisibility(View.VISIBLE);
    }
    host.animating = false;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    
  }

}
