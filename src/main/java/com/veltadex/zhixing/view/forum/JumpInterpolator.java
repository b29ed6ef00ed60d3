/*
 * Eases a fraction along a half cosine from 0 to 1 as input goes from 0 to amplitude, then holds
 * 1; with amplitude 0.5, input 0.25 gives 0.5.
 */
package com.veltadex.zhixing.view.forum;

import android.view.animation.Interpolator;

final class JumpInterpolator implements Interpolator {

    final JumpingBeansSpan span;

    private float amplitude;

    public JumpInterpolator(JumpingBeansSpan span, float amplitude) {
	this.span = span;
	this.amplitude = Math.abs(amplitude);
    }

    @Override
    public final float getInterpolation(float input) {
	if (input > this.amplitude) {
	    input = 1.0f;
	    return input;
	}
	return (float) (Math.cos((1.0f + input / this.amplitude) * 3.141592653589793) / 2.0) + 0.5f;
    }
}
