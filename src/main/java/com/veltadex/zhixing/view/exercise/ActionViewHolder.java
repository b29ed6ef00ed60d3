/*
 * Binds the action card layout: finds three icons and two buttons on top of the shared header and
 * footer. Primary-button clicks go to the adapter callback stored under key 80007, and the
 * secondary button removes the action card from the list.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.veltadex.zhixing.R;

public final class ActionViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public ImageView leftIcon;

  public ImageView centerIcon;

  public ImageView rightIcon;

  public Button primaryButton;

  public Button secondaryButton;

  public ActionViewHolder(ExerciseAdapter owner, View view, int position) {
    super(owner, view);
    this.owner = owner;
    leftIcon = (ImageView) view.findViewById(R.id.youke_exercise_card_action_left_icon);
    centerIcon = (ImageView) view.findViewById(R.id.youke_exercise_card_action_center_icon);
    rightIcon = (ImageView) view.findViewById(R.id.youke_exercise_card_action_right_icon);
    primaryButton = (Button) view.findViewById(R.id.youke_exercise_card_action_primary);
    secondaryButton = (Button) view.findViewById(R.id.youke_exercise_card_action_secondary);
    // Listeners are created once per holder, so they read the current row on each click instead of
    // capturing it here.
    primaryButton.setOnClickListener(new ActionClickListener(this, this.owner, 80007, view));
    secondaryButton.setOnClickListener(new RemoveCardClickListener(this, this.owner));
  }
}
