/*
 * Turns touch gestures into wheel motion. A drag scrolls the wheel by the finger's distance. A
 * fling starts the wheel's Scroller and hands the animation to the scroll handler.
 */
package com.veltadex.zhixing.util.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that scrolls and flings the wheel.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheel;

	WheelGestureListener(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// A touch during motion stops the animation and drops queued steps; returning true claims
		// the gesture.
		if (wheel.isScrolling) {
			wheel.scroller.forceFinished(true);
			wheel.removeScrollMessages();
			return true;
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		wheel.onScrollStarted();
		wheel.doScroll((int) -distanceY);
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Absolute start position: for example, item 3 at height 60 with offset 10 gives 190.
		wheel.flingStartY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
		int maxY = (wheel.cyclic) ? 0x7FFFFFFF : wheel.adapter.getItemsCount() * wheel.getItemHeight();
		int minY = (wheel.cyclic) ? -maxY : 0;
		// The velocity is halved and negated, so an upward fling raises Y and moves toward later
		// items.
		wheel.scroller.fling(0, wheel.flingStartY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
		// Message 0 marks a fling, so when it ends the handler snaps to the nearest item.
		wheel.sendScrollMessage(0);
		return true;
	}
}
