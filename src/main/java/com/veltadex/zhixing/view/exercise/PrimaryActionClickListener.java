/*
 * Reports a click on a post card's primary action by calling the adapter callback under the key
 * given as position, passing the holder's current position and action index 0.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

final class PrimaryActionClickListener implements View.OnClickListener {

  PostViewHolder holder;

  ExerciseAdapter owner;

  int position;

  PrimaryActionClickListener(PostViewHolder holder, ExerciseAdapter owner, int position) {
    this.holder = holder;
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    ItemActionListener listener = holder.owner.listeners.get(position);
    listener.onAction(holder.getPosition(), 0);
  }
}
