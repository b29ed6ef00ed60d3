package com.veltadex.zhixing.view.calendarrecord;

import android.app.Dialog;
import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;

import com.veltadex.zhixing.util.SharedPrefs;

final class SaveWillingClickListener implements View.OnClickListener {
    final SexWillingFragment owner;
    final NumberWheelAdapter adapter;
    final AbstractWheel wheel;
    final Dialog dialog;

    SaveWillingClickListener(SexWillingFragment owner, NumberWheelAdapter adapter, AbstractWheel wheel, Dialog dialog) {
        this.owner = owner;
        this.adapter = adapter;
        this.wheel = wheel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Stores the label text, not the index. For example, getItemText(5) gives "5". This closes only the
        // picker, since the first dialog was already dismissed.
        SharedPrefs.getInstance().putString("sex_willing_per_week", adapter.getItemText(wheel.getCurrentItem()).toString());
        dialog.dismiss();
    }
}
