/*
 * Runs wheel animations one message at a time. Each message advances the Scroller and scrolls the
 * wheel by the change since the last step. It then reposts itself until the Scroller finishes.
 */
package com.veltadex.zhixing.util.widget;

import android.os.Handler;
import android.os.Message;

final class WheelScrollHandler extends Handler {
	final WheelView wheel;

	WheelScrollHandler(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final void handleMessage(Message msg) {
		wheel.scroller.computeScrollOffset();
		int currY = wheel.scroller.getCurrY();
		// The sign flips, so a rising Scroller Y scrolls toward later items; flingStartY keeps the
		// last Y for the next step.
		int delta = wheel.flingStartY - currY;
		wheel.flingStartY = currY;
		if (delta != 0) {
			// change value
			wheel.doScroll(delta);
		}

		// stop scrolling when we get to the end the list
		int limitY = wheel.scroller.getFinalY();
		if (Math.abs(currY - limitY) <= 0) {
			limitY = wheel.scroller.getFinalY();
			wheel.scroller.forceFinished(true);
		}

		if (!wheel.scroller.isFinished()) {
			wheel.scrollHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheel.scrollToNearestItem();
		} else {
			wheel.onScrollFinished();
		}

	}
}
