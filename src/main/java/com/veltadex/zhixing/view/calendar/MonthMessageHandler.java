/*
 * Reacts to a message routed to a MonthView's dispatcher by calling MonthView.prepare and logging
 * the view's month. Calendar.MONTH is 0-based, so the +1 logs January as 1.
 */
package com.veltadex.zhixing.view.calendar;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;
import com.veltadex.zhixing.util.Logger;

import java.util.Calendar;

final class MonthMessageHandler implements MessageCallback {
  final MonthView monthView;

  MonthMessageHandler(MonthView monthView) {
    this.monthView = monthView;
  }

  @Override
  public final void onMessage(Message msg) {
    MonthView.prepare();
    Logger.info(MonthView.TAG, " calendar》》  " + (monthView.month.get(Calendar.MONTH) + 1));
  }
}
