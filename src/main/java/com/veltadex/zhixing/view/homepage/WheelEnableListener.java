package com.veltadex.zhixing.view.homepage;

import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * Enables the button only while wheel.i() is non-zero, disabling it at zero; the fragment field is
 * not read.
 */
final class WheelEnableListener implements antistatic.spinnerwheel.f {
    final Button button;
    final ExerciseTabsFragment fragment;

    WheelEnableListener(ExerciseTabsFragment exerciseTabsFragment, Button btn) {
        fragment = exerciseTabsFragment;
        button = btn;
    }

    @Override
    public final void a(AbstractWheel wheel) {
        if (wheel.i() != 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }

    }
}
