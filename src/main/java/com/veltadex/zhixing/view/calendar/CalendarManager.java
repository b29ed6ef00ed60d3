/*
 * Holds a process-wide month cursor, reached through getInstance, that callers step one month at a
 * time. nextMonth and previousMonth shift the shared currentMonth and return copies, so changing a
 * returned value never moves the cursor. reset sets every field back to the current time.
 */
package com.veltadex.zhixing.view.calendar;

import java.util.Calendar;

public class CalendarManager {
    private final static String TAG = CalendarManager.class.getSimpleName();
    private Calendar now;
    private Calendar pivot;
    private Calendar currentMonth;
    private Calendar baseMonth;

    CalendarManager() {
        reset();
    }

    public final void reset() {
        now = Calendar.getInstance();
        pivot = Calendar.getInstance();
        currentMonth = Calendar.getInstance();
        baseMonth = Calendar.getInstance();
    }

    public static CalendarManager getInstance() {
        return CalendarManagerHolder.instance;
    }

    public final Calendar nextMonth() {
        currentMonth.add(Calendar.MONTH, 1);
        return (Calendar) currentMonth.clone();
    }

    public final Calendar previousMonth() {
        currentMonth.add(Calendar.MONTH, -1);
        return (Calendar) currentMonth.clone();
    }

    public final Calendar getCurrentMonth() {
        return (Calendar) currentMonth.clone();
    }
}
