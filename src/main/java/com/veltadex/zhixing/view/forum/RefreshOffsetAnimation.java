/*
 * Moves the refresh layout's target from fromPosition toward originalOffsetTop as the animation
 * runs. It applies only the difference from the target's current top and never lets that top go
 * below zero.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RefreshOffsetAnimation extends Animation {
    final SwipeRefreshLayout layout;

    RefreshOffsetAnimation(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float percent, Transformation transformation) {
        // Example: with fromPosition 200 and originalOffsetTop 0, percent 0.5 gives 100. When the
        // two positions are equal, the goal is 0.
        int to = layout.fromPosition != layout.originalOffsetTop ? layout.fromPosition + (int)((float)(layout.originalOffsetTop - layout.fromPosition) * percent) : 0;
        int offset = to - layout.target.getTop();
        int targetTop = layout.target.getTop();
        if(offset + targetTop < 0) {
            offset = 0 - targetTop;
        }

        layout.setTargetOffsetTopAndBottom(offset);
    }
}
