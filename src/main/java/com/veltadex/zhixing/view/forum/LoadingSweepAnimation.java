/*
 * On each frame, moves the loading view's values on from those stored before the sweep, then
 * redraws. endTrim advances along trimInterpolator and startTrim along sweepInterpolator.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LoadingSweepAnimation extends Animation {

    final LoadingAnimationView view;

    LoadingSweepAnimation(LoadingAnimationView loadingAnimationView) {
	this.view = loadingAnimationView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {

	// A stroke-width-based amount subtracted below, so endTrim advances a little less than the
	// full 0.8.
	float stepSize = (float) Math.toRadians(this.view.strokeWidth / 753.9822368615503);

	float originalEndTrim = this.view.getPreviousEndTrim();
	float originalStartTrim = this.view.getPreviousStartTrim();
	float originalRotation = this.view.getPreviousRotation();

	this.view.endTrim = originalEndTrim + (0.8f - stepSize) * LoadingAnimationView.trimInterpolator
		.getInterpolation(interpolatedTime);
	this.view.startTrim = originalStartTrim + LoadingAnimationView.sweepInterpolator
		.getInterpolation(interpolatedTime) * 0.8f;
	// Rotation moves linearly and has gained exactly 0.25 when interpolatedTime reaches 1.
	this.view.rotation = originalRotation + 0.25f * interpolatedTime;
	this.view.invalidate();
    }
}
