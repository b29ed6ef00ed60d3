/*
 * Wheel change listener that writes into the shared picker state, which PickerConfirmListener
 * reads on confirm.
 */
package com.veltadex.zhixing.util;

import com.veltadex.zhixing.util.widget.OnWheelChangedListener;
import com.veltadex.zhixing.util.widget.WheelView;

/**
 * Keeps picker.yearIndex equal to the moved wheel's current item.
 */
final class WheelIndexListener implements OnWheelChangedListener {
	final DialogUtils picker;

	WheelIndexListener(DialogUtils picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheel) {
		// It reads the wheel passed in, so one instance can serve any wheel it is added to.
		picker.yearIndex = wheel.getCurrentItem();
	}
}
