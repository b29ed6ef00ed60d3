/*
 * Filters touches on a month grid by remembering the last action it consumed. A down is consumed
 * and remembered. Moves after it return false, so the RecyclerView's own onTouchEvent handles
 * them. An up after a down is sent straight to that onTouchEvent, and its result is returned.
 */
package com.veltadex.zhixing.view.calendar;

import android.view.MotionEvent;
import android.view.View;

final class MonthTouchListener implements View.OnTouchListener {
  final MonthView monthView;
  private int lastAction;

  MonthTouchListener(MonthView monthView) {
    this.monthView = monthView;
    lastAction = 0xFFFF;
  }


  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // 0xFFFF means no event has been seen, so the first event always falls through and is recorded
    // and consumed.
    if (lastAction != 0xFFFF) {
      if (lastAction == MotionEvent.ACTION_DOWN //上次事件是按下，这次是滑动 那么之前的按下事件不进行还传递
          && event.getAction() == MotionEvent.ACTION_MOVE) {
        return false;
      }
      if (lastAction == MotionEvent.ACTION_MOVE // 上次事件是滑动，这次还是滑动，那么之前的滑动事件不进行传递
          && event.getAction() == MotionEvent.ACTION_MOVE) {
        return false;
      }
      if (lastAction == MotionEvent.ACTION_DOWN // 如果上次事件是按下，这次事件是up，将这次事件传入recyclerView
          && event.getAction() == MotionEvent.ACTION_UP) {
        return monthView.recyclerView.onTouchEvent(event);
      }
    }

    // Only events that match no rule update lastAction. A rejected move or forwarded up leaves it
    // as it was, so after a down every later move keeps matching the down-then-move rule.
    lastAction = event.getAction();
    return true;
  }
}
