package com.veltadex.zhixing.view.fragment;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.f;

/**
 * Re-evaluates the next button whenever the age wheel reports through this callback.
 */
final class WheelChangeListener implements f {
    final GenderAgeFragment fragment;

    WheelChangeListener(GenderAgeFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void a(AbstractWheel wheel) {
		fragment.showActionBar();
	}

}
