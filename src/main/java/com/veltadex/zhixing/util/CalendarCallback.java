/*
 * Callback interface that receives a Calendar through onCalendar.
 */
package com.veltadex.zhixing.util;

import java.util.Calendar;

/**
 * 自定义callback
 */
public interface CalendarCallback {

    public void onCalendar(Calendar c);
}
