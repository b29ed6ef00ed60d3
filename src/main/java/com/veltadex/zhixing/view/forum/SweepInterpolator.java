package com.veltadex.zhixing.view.forum;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Moves the start of the loading arc: still for the first half of the sweep, then eased over the
 * second half, so the arc's tail catches up with its head.
 */
final class SweepInterpolator extends AccelerateDecelerateInterpolator {

    SweepInterpolator(byte unused) {
    }

    @Override
    public float getInterpolation(float input) {
        return super.getInterpolation(Math.max(0.0f, (input - 0.5f) * 2.0f));
    }
}
