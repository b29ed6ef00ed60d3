/*
 * On each frame, moves the loading view's startTrim from the stored start trim to the stored end
 * trim, and its rotation from the stored value to the next step, then redraws.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LoadingRotationAnimation extends Animation {

    final LoadingAnimationView view;

    LoadingRotationAnimation(LoadingAnimationView view) {
	this.view = view;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
	float originalEndTrim = view.getPreviousEndTrim();
	float originalStartTrim = view.getPreviousStartTrim();
	float originalRotation = view.getPreviousRotation();

	// The next whole step above rotation / 0.8: a stored rotation of 0.5 gives floor(0.625) + 1 =
	// 1, and 1.2 gives 2.
	float endPos = (float) (Math.floor(originalRotation / 0.8f) + 1.0);
	view.startTrim = originalStartTrim + (originalEndTrim - originalStartTrim) * interpolatedTime;
	view.rotation = originalRotation + (endPos - originalRotation) * interpolatedTime;
	view.invalidate();
    }
}
