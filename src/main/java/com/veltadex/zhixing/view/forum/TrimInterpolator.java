package com.veltadex.zhixing.view.forum;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Moves the end of the loading arc: eased over the first half of the sweep, then held, so the
 * arc grows before its start follows.
 */
final class TrimInterpolator extends AccelerateDecelerateInterpolator {

    TrimInterpolator(byte unused) {
    }

    @Override
    public float getInterpolation(float input) {
        return super.getInterpolation(Math.min(1.0f, input * 2.0f));
    }
}
