/*
 * Keeps the base card views plus one count text view, and it is the only card holder subclass here
 * that attaches no click listener.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.forum.JumpingBeansController;

public final class SimpleTextViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public TextView countView;

  public JumpingBeansController forumView;

  public SimpleTextViewHolder(ExerciseAdapter owner, View view) {
    super(owner, view);
    this.owner = owner;
    countView = (TextView) view.findViewById(R.id.youke_exercise_card_forum_rank);
  }
}
