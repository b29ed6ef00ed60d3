package com.veltadex.zhixing.view.homepage;

import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Enables the button only while wheel.getCurrentItem() is non-zero, disabling it at zero; the fragment field is
 * not read.
 */
final class WheelEnableListener implements antistatic.spinnerwheel.OnWheelScrollListener {
    final Button button;
    final ExerciseTabsFragment fragment;

    WheelEnableListener(ExerciseTabsFragment exerciseTabsFragment, Button btn) {
        fragment = exerciseTabsFragment;
        button = btn;
    }

    @Override
    public final void onScrollingStarted(AbstractWheel wheel) {
    }

    @Override
    public final void onScrollingFinished(AbstractWheel wheel) {
        if (wheel.getCurrentItem() != 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }

    }
}
