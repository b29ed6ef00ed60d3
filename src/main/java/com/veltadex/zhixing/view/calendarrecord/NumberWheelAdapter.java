/*
 * Supplies the labels for the weekly-count wheel, with 31 items where index 0 shows a non-numeric
 * placeholder and every other index shows a number.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

final class NumberWheelAdapter extends antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter {
    final SexWillingFragment owner;

    protected NumberWheelAdapter(SexWillingFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public View getItem(int i, View view, ViewGroup viewGroup) {
        return super.getItem(i, view, viewGroup);
    }

    @Override
    public int getItemsCount() {
        return 31;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index == 0) return "几";
        else {
            // The expression reduces to the index, so index 7 shows "7" and the numeric labels run
            // from 1 to 30.
            return String.valueOf(index + 1 - 1);
        }
    }
}
