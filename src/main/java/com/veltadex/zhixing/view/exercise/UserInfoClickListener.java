/*
 * Handles a click on a user info card footer by calling the adapter callback stored under the key
 * given as position, passing the holder's current position.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {

  UserInfoViewHolder holder;

  ExerciseAdapter owner;

  int position;

  UserInfoClickListener(UserInfoViewHolder holder, ExerciseAdapter owner, int position) {
    this.holder = holder;
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    ItemActionListener listener = holder.owner.listeners.get(position);
    listener.onAction(holder.getPosition());
  }
}
