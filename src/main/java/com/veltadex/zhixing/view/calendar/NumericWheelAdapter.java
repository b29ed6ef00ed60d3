/*
 * Feeds a spinner wheel with zero-padded integers whose range depends on a type code. Type 0 gives
 * years 1940 to the current year, 1 months 1–12, 2 days 1–31, 3 hours 0–23, and 4 minutes 0–59. A
 * wheel index maps to minValue plus that index.
 */
package com.veltadex.zhixing.view.calendar;

import android.content.Context;

import java.util.Calendar;

public final class NumericWheelAdapter extends antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter {
    /**
     * Read once when the class loads, so the year range stays fixed for the life of the process.
     */
    private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int maxValue;
    private int minValue;

    public NumericWheelAdapter(Context context, int type) {
        super(context);
        switch (type) {
            case 0:
                minValue = 1940;
                maxValue = currentYear;
                break;

            case 1:
                minValue = 1;
                maxValue = 12;
                break;

            case 2:
                minValue = 1;
                maxValue = 31;
                break;
            case 3:
                minValue = 0;
                maxValue = 23;
                break;
            case 4:
                minValue = 0;
                maxValue = 59;
                break;

            // Any other type leaves both bounds at 0, giving a single item, "00".
            default:

                break;
        }

    }


    public final int getMinValue() {
        return minValue;
    }

    @Override
    public final CharSequence getItemText(int i) {
        // Example: for months, index 0 shows "01" and index 11 shows "12".
        i = minValue + i;
        if (i < 10) {
            return (new StringBuilder("0")).append(i).toString();
        } else {
            return String.valueOf(i);
        }
    }

    @Override
    public final int getItemsCount() {
        // Inclusive count, so months give 12 - 1 + 1 = 12.
        return maxValue - minValue + 1;
    }

}
