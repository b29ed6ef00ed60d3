/*
 * Each timer run posts a ShakeStartRunnable to the view's handler, so the animation starts on the
 * handler's thread, not the timer thread.
 */
package com.veltadex.zhixing.view.forum;

import java.util.TimerTask;

final class ShakeTimerTask extends TimerTask {

	final ShakeFloatButtonView view;

	ShakeTimerTask(ShakeFloatButtonView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		Runnable runnable = new ShakeStartRunnable(ShakeTimerTask.this);
		view.handler.post(runnable);
	}
}
