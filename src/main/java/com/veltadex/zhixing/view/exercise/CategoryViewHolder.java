/*
 * Binds the categories card layout, finding its title label and its linear container. Footer
 * clicks go to the adapter callback stored under key 80003, with the row read at click time.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class CategoryViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public TextView labelView;

  public LinearLayout container;

  public CategoryViewHolder(ExerciseAdapter owner, View view, int position) {
    super(owner, view);
    this.owner = owner;
    labelView = (TextView) view.findViewById(R.id.youke_exercise_card_categories_title);
    container = (LinearLayout) view.findViewById(R.id.youke_exercise_card_categories_container);
    footerView.setOnClickListener(new CategoryClickListener(this, this.owner, 80003));
  }
}
