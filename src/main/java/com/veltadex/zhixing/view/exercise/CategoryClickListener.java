/*
 * Handles a click on a category card footer by calling the adapter callback stored under the key
 * given as position, passing the holder's current position.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

  CategoryViewHolder holder;

  ExerciseAdapter owner;

  int position;

  CategoryClickListener(CategoryViewHolder holder, ExerciseAdapter owner, int position) {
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
