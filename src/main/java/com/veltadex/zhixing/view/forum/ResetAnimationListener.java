/*
 * When its animation ends, clears the refresh layout's current top and bottom offsets to zero, so
 * later offset calculations start from zero.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

final class ResetAnimationListener extends BaseAnimationListener {
    final SwipeRefreshLayout layout;

    ResetAnimationListener(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.currentTopOffset = 0;
        layout.currentBottomOffset = 0;
    }
}
