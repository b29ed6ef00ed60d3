package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

final class LoadingRestartListener implements Animation.AnimationListener {
	final LoadingAnimationView view;

	LoadingRestartListener(LoadingAnimationView view) {

		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		// Values are stored before the sweep starts, because it interpolates from them. Storing
		// them afterwards would make the sweep jump back.
		this.view.advanceColor();
		this.view.storePreviousValues();
		this.view.startAnimation(this.view.sweepAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}
}
