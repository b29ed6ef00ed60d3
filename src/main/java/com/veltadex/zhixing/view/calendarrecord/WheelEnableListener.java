package com.veltadex.zhixing.view.calendarrecord;

import android.widget.Button;

import antistatic.spinnerwheel.AbstractWheel;

final class WheelEnableListener implements antistatic.spinnerwheel.OnWheelScrollListener {
    final SexWillingFragment owner;
    final Button button;

    WheelEnableListener(SexWillingFragment owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onScrollingStarted(AbstractWheel abstractWheel) {
    }

    @Override
    public void onScrollingFinished(AbstractWheel abstractWheel) {
        // Save is enabled only for a non-zero getCurrentItem(). SaveWillingClickListener stores
        // getItemText(getCurrentItem()), and getItemText(0) is the one non-numeric label.
        if (abstractWheel.getCurrentItem() != 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }
}
