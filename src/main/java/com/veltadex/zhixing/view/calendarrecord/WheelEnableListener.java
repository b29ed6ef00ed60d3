package com.veltadex.zhixing.view.calendarrecord;

import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;

final class WheelEnableListener implements antistatic.spinnerwheel.f {
    final SexWillingFragment owner;
    final Button button;

    WheelEnableListener(SexWillingFragment owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void a(AbstractWheel abstractWheel) {
        // Save is enabled only for a non-zero i(). SaveWillingClickListener stores c(i()), and
        // c(0) is the one non-numeric label.
        if (abstractWheel.i() != 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
