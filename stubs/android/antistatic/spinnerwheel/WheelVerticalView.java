/*
 * Stand-in for android-spinnerwheel's antistatic.spinnerwheel.WheelVerticalView (the wheel
 * library, no Maven artifact): the vertical wheel that layouts name; all its work is done in
 * AbstractWheel.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends AbstractWheel {

	public WheelVerticalView(Context context) {
		super(context);
	}

	public WheelVerticalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
