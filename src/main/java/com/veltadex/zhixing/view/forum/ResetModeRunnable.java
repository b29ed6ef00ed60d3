/*
 * Puts the refresh layout into its refreshing state and clears the active direction. When a
 * progress drawer exists, it restarts the layout's position animation with the medium duration,
 * the decelerating interpolator and its listener. In every case it then animates the offset toward
 * the start position, starting from the current top offset plus the top padding.
 */
package com.veltadex.zhixing.view.forum;

final class ResetModeRunnable implements Runnable {
    final SwipeRefreshLayout layout;

    ResetModeRunnable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.setRefreshing(true);
        layout.activeDirection = RefreshMode.DISABLED;
        if(layout.progress != null) {
            // spinnerScale is copied before the animation starts, so the animation begins at the
            // current drag amount.
            layout.spinnerScale = layout.dragPercent;
            layout.animateToCorrectPositionAnimation.setDuration(layout.mediumAnimationDuration);
            layout.animateToCorrectPositionAnimation.setAnimationListener(layout.animateToCorrectPositionListener);
            // reset() lets the same animation object run again from its beginning.
            layout.animateToCorrectPositionAnimation.reset();
            layout.animateToCorrectPositionAnimation.setInterpolator(layout.decelerateInterpolator);
            layout.startAnimation(layout.animateToCorrectPositionAnimation);
        }

        layout.animateOffsetToStartPosition(layout.currentTopOffset + layout.getPaddingTop(), layout.animateToStartListener);
    }
}
