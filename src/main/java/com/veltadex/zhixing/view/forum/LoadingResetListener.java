/*
 * On each repeat, records the loading view's values through storePreviousValues and calls
 * advanceColor. It then starts the next cycle with startTrim set to the current endTrim.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

final class LoadingResetListener implements Animation.AnimationListener {
	final LoadingAnimationView view;

	LoadingResetListener(LoadingAnimationView view) {

		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation arg0) {

	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

		this.view.storePreviousValues();
		this.view.advanceColor();
		this.view.startTrim = this.view.endTrim;
	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}
}
