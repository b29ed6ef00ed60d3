/*
 * Refreshes GenderAgeFragment's next button when the age wheel stops.
 */
package com.veltadex.zhixing.view.fragment;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

final class WheelChangeListener implements OnWheelScrollListener {
    final GenderAgeFragment fragment;

    WheelChangeListener(GenderAgeFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onScrollingStarted(AbstractWheel wheel) {
	}

	@Override
	public final void onScrollingFinished(AbstractWheel wheel) {
		// Checked when the scroll finishes rather than during it, so the state matches the item
		// the wheel settled on; stopping on item 0 disables the button.
		fragment.updateNextButton();
	}

}
