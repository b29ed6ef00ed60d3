/*
 * Starts the animator set of its ShakeTimerTask's view when the view's handler runs it.
 */
package com.veltadex.zhixing.view.forum;

final class ShakeStartRunnable implements Runnable {

	final ShakeTimerTask task;

	ShakeStartRunnable(ShakeTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.view.animatorSet.start();
	}
}
