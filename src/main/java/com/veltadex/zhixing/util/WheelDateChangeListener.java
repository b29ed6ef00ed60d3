package com.veltadex.zhixing.util;

import com.veltadex.zhixing.util.widget.OnWheelChangedListener;
import com.veltadex.zhixing.util.widget.WheelView;

/**
 * Copies all three wheel positions into the picker whenever any one wheel moves. This keeps yearIndex,
 * monthIndex and dayIndex in step.
 */
final class WheelDateChangeListener implements OnWheelChangedListener {
	final DialogUtils picker;
	final WheelView firstWheel;
	final WheelView secondWheel;
	final WheelView thirdWheel;

	WheelDateChangeListener(DialogUtils picker, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel) {
		this.picker = picker;
		this.firstWheel = firstWheel;
		this.secondWheel = secondWheel;
		this.thirdWheel = thirdWheel;
	}

	@Override
	public final void onChanged(WheelView wheel) {
		picker.yearIndex = firstWheel.getCurrentItem();
		picker.monthIndex = secondWheel.getCurrentItem();
		picker.dayIndex = thirdWheel.getCurrentItem();
	}
}
