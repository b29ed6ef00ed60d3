package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;

final class LoadingRestartListener implements Animation.AnimationListener {
	final LoadingAnimationView view;

	LoadingRestartListener(LoadingAnimationView view) {

		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {

		// Values are stored before the restart, because applyTransformation() interpolates from
		// them. Storing them afterwards would make the next run jump back.
		this.view.advanceColor();
		this.view.storePreviousValues();
		this.view.startAnimation(animation);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public final void onAnimationStart(Animation arg0) {

	}
}
