/*
 * Fills a six-week grid of day cells for one month, starting from the Sunday before the month's
 * first Monday. Each bind colours the day number, adds up to three record dots from RecordManager,
 * and shows the today and selected marks. It then attaches a DayClickListener that updates
 * selectedDate and selectedPosition and notifies listener.
 */
package com.veltadex.zhixing.view.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.record.RecordManager;

import java.util.Calendar;

public class CalendarAdapter extends RecyclerView.Adapter {
  private static final String TAG = CalendarAdapter.class.getSimpleName();
  /**
   * Date of grid cell 0; cell n is this date plus n days.
   */
  Calendar firstDay;
  Calendar displayMonth;
  Calendar selectedDate = Calendar.getInstance();
  private Calendar today = Calendar.getInstance();
  /**
   * Grid index (0..41) of the last clicked cell, which DayClickListener and refreshToday rebind.
   */
  int selectedPosition = 0;
  private Context context;
  DateSelectedListener listener;

  public CalendarAdapter(Context context, Calendar month) {
    this.context = context;
    displayMonth = month;
    firstDay = (Calendar) displayMonth.clone();
    firstDay.set(Calendar.DAY_OF_MONTH, 1);
    // 当月第一天是星期几,1为周天
    int firstDayDay = firstDay.get(Calendar.DAY_OF_WEEK);
    // 转为星期一的便宜
    firstDayDay = (firstDayDay - Calendar.MONDAY) < 0 ?
        6 : firstDayDay - Calendar.MONDAY;
    // Example: a month starting Wednesday gives DAY_OF_WEEK 4, offset 2, back to Monday, then back
    // one more day to Sunday. A month starting Sunday gives offset 6 plus 1, so the grid opens
    // with a full week of the previous month.
    firstDay.add(Calendar.DAY_OF_WEEK, -firstDayDay);
    // monthView以周日为第一天
    firstDay.add(Calendar.DAY_OF_MONTH, -1);
  }

  @Override
  public int getItemCount() {
    // 42 cells are six rows of seven. The lead-in is at most 7 days and a month at most 31, so 38
    // cells always fit.
    return 42;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    DayViewHolder holder = (DayViewHolder) viewHolder;
    // Holders are recycled, so marks and dots from a previous binding are cleared first.
    holder.todayMark.setVisibility(View.GONE);
    holder.selectedMark.setVisibility(View.GONE);
    holder.dotContainer.removeAllViews();
    // 计算该位置对应的日期
    Calendar calendar = (Calendar) firstDay.clone();

    calendar.add(Calendar.DAY_OF_YEAR, position);
    holder.dayText.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
    // 如果不是本月
    if (calendar.get(Calendar.MONTH) != displayMonth.get(Calendar.MONTH)) {
      holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_secondary));
    } else { // 是本月
      if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) { // 如果是周六日
        holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_red));
      } else {
        holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_primary));
      }
      int length;
      int moodLength = RecordManager.getInstance().getMoodCount(context, calendar);
      int noteLength = RecordManager.getInstance().getNoteCount(context, calendar);
      // Mood dots come first and notes fill the rest, capped at 3. Example: mood 1 and note 5
      // gives 6, capped to 3, which is one mood dot and two note dots. Mood 4 shows three mood
      // dots only.
      length = 0 + moodLength;
      if (length < 3) {
        length = noteLength + length;
      }
      length = length > 3 ? 3 : length;
      for (int i = 0; i < length; i++) {
        ImageView dot = new ImageView(context);
        if (i < moodLength) {
          dot.setImageResource(R.drawable.mood_dot);
        } else {
          dot.setImageResource(R.drawable.note_dot);
        }
        dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A width of 0 with weight 1 makes the dots share the row equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        holder.dotContainer.addView(dot, params);
      }
    }

    int todayYear = today.get(Calendar.YEAR);
    int todayMonth = today.get(Calendar.MONTH);
    int todayDay = today.get(Calendar.DAY_OF_MONTH);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    // 是不是今天
    if (year == todayYear && month == todayMonth && day == todayDay && todayMonth == displayMonth.get(Calendar.MONTH)) {
      holder.todayMark.setVisibility(View.VISIBLE);
    }
    // 是不是选中日
    if (calendar.equals(selectedDate) && month == displayMonth.get(Calendar.MONTH)) {
      holder.selectedMark.setVisibility(View.VISIBLE);
    }

    // The listener keeps this cell's own Calendar, which becomes selectedDate on click, so equals
    // matches it on the next bind.
    holder.root.setOnClickListener(new DayClickListener(this, month, calendar));
    holder.dayText.setGravity(Gravity.CENTER);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View root = View.inflate(viewGroup.getContext(), R.layout.calendar_day_layout, null);
    return new DayViewHolder(this, root);
  }


  /**
   * Resets the selection to the current instant and rebinds only the previously selected cell.
   */
  public final void refreshToday() {
    selectedDate = Calendar.getInstance();
    notifyItemChanged(selectedPosition);
  }

  public final void setListener(DateSelectedListener listener) {
    this.listener = listener;
  }
}
