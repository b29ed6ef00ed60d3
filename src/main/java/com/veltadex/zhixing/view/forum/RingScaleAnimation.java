/*
 * Shrinks the progress drawer linearly from spinnerScale to zero over the animation; for example,
 * a spinnerScale of 0.8 at percent 0.5 gives 0.4.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RingScaleAnimation extends Animation {
    final SwipeRefreshLayout layout;

    RingScaleAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float percent, Transformation transformation) {
        layout.progress.setProgress(layout.spinnerScale + (0.0F - layout.spinnerScale) * percent);
    }
}
