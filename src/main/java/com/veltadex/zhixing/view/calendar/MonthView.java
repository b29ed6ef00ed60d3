/*
 * Builds the view for one month page. It inflates the layout, fills a 7-column grid from a
 * CalendarAdapter for its month, and writes the year and month header. It also registers a message
 * dispatcher in HandlerRegistry under a key built from its page position. MonthPagerAdapter makes
 * one per page and calls unregisterListener when the page is destroyed, which removes that key.
 */
package com.veltadex.zhixing.view.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.messaging.MessageDispatcher;
import com.veltadex.zhixing.util.HandlerRegistry;

import java.util.Calendar;

public class MonthView {
  static final String TAG = MonthView.class.getSimpleName();
  private CalendarAdapter adapter;
  private Context context;
  private View root;
  private int position;
  Calendar month;
  RecyclerView recyclerView;

  public MonthView(Context context, Calendar month, int position) {
    this.context = context;
    this.month = month;
    this.position = position;
    System.currentTimeMillis();
    root = View.inflate(this.context, R.layout.month_view, null);
    root.setTag(this.position);
    recyclerView = (RecyclerView) root.findViewById(R.id.monthview);
    // Seven columns turn CalendarAdapter's 42 cells into six week rows.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 7);
    recyclerView.setLayoutManager(gridLayoutManager);
    TextView year = (TextView) root.findViewById(R.id.month_header_year);
    TextView monthText = (TextView) root.findViewById(R.id.month_header_month);
    // The header reads the shared cursor. MonthPagerAdapter moves it to this page's month just
    // before construction, so header and grid name the same month at that moment.
    Calendar monthNow = CalendarManager.getInstance().getCurrentMonth();
    year.setText(monthNow.get(Calendar.YEAR) + "");
    // Calendar.MONTH runs 0 to 11, hence the +1.
    monthText.setText((monthNow.get(Calendar.MONTH) + 1) + "");
    adapter = new CalendarAdapter(this.context, this.month);
    recyclerView.setAdapter(adapter);
    recyclerView.setOnTouchListener(new MonthTouchListener(this));
    MessageDispatcher dispatcher = new MessageDispatcher();
    // Message code 777 goes to MonthMessageHandler, and unregisterListener removes the same key
    // built here.
    dispatcher.setListener(777, new MonthMessageHandler(this));
    HandlerRegistry.getInstance().register("calendarholder" + this.position, dispatcher);
  }

  public static void prepare() {
  }

  public final void unregisterListener() {
    HandlerRegistry.getInstance().unregister("calendarholder" + position);
  }

  public final View getRoot() {
    return root;
  }

  public final void refreshToday() {
    adapter.refreshToday();
  }


  public final Calendar getMonth() {
    return month;
  }

  public final void setListener(DateSelectedListener listener) {
    adapter.setListener(listener);
  }

  public final void refreshData() {
    // Rebinds all 42 cells, which re-reads mood and note counts from RecordManager.
    adapter.notifyDataSetChanged();
  }
}
