/*
 * Quintic ease-out f(t) = 1 + (t-1)^5: f(0)=0, f(1)=1, and f(0.5)=0.96875, so motion slows sharply
 * near the end.
 */
package com.veltadex.zhixing.view.calendar;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
  @Override
  public final float getInterpolation(float time) {
    time = time - 1.0f;
    return 1.0f + time * (time * time * time * time);
  }
}
