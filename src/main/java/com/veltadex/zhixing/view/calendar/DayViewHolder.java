/*
 * Looks up the parts of one inflated day cell once. onBindViewHolder can then set the number,
 * colour, today and selected marks, and dot row without searching the view on every bind.
 */
package com.veltadex.zhixing.view.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class DayViewHolder extends RecyclerView.ViewHolder {
  final CalendarAdapter adapter;
  public View root;
  public TextView dayText;
  public ImageView selectedMark;
  public ImageView todayMark;
  /**
   * Row that CalendarAdapter empties and refills with up to three dots on each bind.
   */
  public LinearLayout dotContainer;

  public DayViewHolder(CalendarAdapter adapter, View root) {
    super(root);
    this.adapter = adapter;
    this.root = root;
    dayText = (TextView) this.root.findViewById(R.id.day_text);
    selectedMark = (ImageView) this.root.findViewById(R.id.selected_mark);
    todayMark = (ImageView) this.root.findViewById(R.id.today_mark);
    dotContainer = (LinearLayout) this.root.findViewById(R.id.dot_container);
  }
}
