/*
 * Stand-in for android-spinnerwheel's antistatic.spinnerwheel.OnWheelScrollListener (the wheel
 * library, no Maven artifact): told when the user starts and stops scrolling a wheel.
 */
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {

	/** The user started scrolling (dragging) the wheel. */
	void onScrollingStarted(AbstractWheel wheel);

	/** The wheel came to rest on an item after a drag or fling. */
	void onScrollingFinished(AbstractWheel wheel);
}
