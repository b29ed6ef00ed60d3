package com.veltadex.zhixing.util.widget;

/**
 * @ClassName: OnWheelChangedListener
 * @Description: Wheel changed listener interface.
 */

public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed.
	 *
	 * @param wheel
	 *            the wheel view whose state has changed
	 */
	public void onChanged(WheelView wheel);
}
