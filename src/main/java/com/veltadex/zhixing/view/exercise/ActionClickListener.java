/*
 * Forwards a click to a callback in the adapter's listeners, looked up by the key passed as
 * position, handing it the holder's position.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

  ActionViewHolder holder;

  ExerciseAdapter owner;

  int position;

  View anchorView;

  ActionClickListener(ActionViewHolder holder, ExerciseAdapter owner, int position, View anchor) {
    this.holder = holder;
    this.owner = owner;
    this.position = position;
    anchorView = anchor;
  }

  @Override
  public final void onClick(View v) {
    ItemActionListener listener = holder.owner.listeners.get(position);
    // The position is read at click time because one listener serves every row this holder is
    // later bound to.
    listener.onAction(holder.getPosition());
  }
}
