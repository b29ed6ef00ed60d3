/*
 * Holds the single CalendarManager, created when this class initializes, that getInstance returns.
 */
package com.veltadex.zhixing.view.calendar;

final class CalendarManagerHolder {
  public static CalendarManager instance = new CalendarManager();
}
