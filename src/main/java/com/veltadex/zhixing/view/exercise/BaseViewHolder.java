/*
 * Shared base for the exercise card holders: keeps the root view and looks up the header
 * container, header title and footer container from the card layout.
 */
package com.veltadex.zhixing.view.exercise;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

  ExerciseAdapter owner;

  public View rootView;

  public View headerView;

  public View footerView;

  public TextView titleView;

  public BaseViewHolder(ExerciseAdapter owner, View view) {
    super(view);
    this.owner = owner;
    rootView = view;
    headerView = view.findViewById(R.id.youke_exercise_card_header_container);
    titleView = (TextView) view.findViewById(R.id.youke_exercise_card_header_title);
    // Category, media and user-info holders attach click listeners to this view, so their layouts
    // must contain the footer container.
    footerView = view.findViewById(R.id.youke_exercise_card_footer_container);
  }
}
