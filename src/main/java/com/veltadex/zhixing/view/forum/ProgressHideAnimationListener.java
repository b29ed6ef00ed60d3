/*
 * When its animation ends, resets the refresh layout's dragPercent to zero; ResetModeRunnable
 * later copies that value into spinnerScale.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

final class ProgressHideAnimationListener extends BaseAnimationListener {
    final SwipeRefreshLayout layout;

    ProgressHideAnimationListener(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.dragPercent = 0.0F;
    }
}
