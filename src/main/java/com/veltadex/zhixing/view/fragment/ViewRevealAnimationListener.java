/*
 * Animation listener for the statistics screen. When the animation ends it shows the owner's slide
 * layout and makes it clickable; start and repeat do nothing.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.animation.Animation;

final class ViewRevealAnimationListener implements Animation.AnimationListener
{
  final StatisticsFragment owner;
  
  ViewRevealAnimationListener(StatisticsFragment owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onAnimationStart(Animation animation) {}
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // Both changes wait for the end of the animation, so until then the layout keeps its former
    // visibility and clickability.
    this.owner.slideLayout.setVisibility(View.VISIBLE);
    this.owner.slideLayout.setClickable(true);
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
}
