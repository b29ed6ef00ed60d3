/*
 * Handles a click on a media card footer by looking up the adapter callback under the key given as
 * position and passing the holder's current position.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;

final class MediaClickListener implements View.OnClickListener {

  MediaViewHolder holder;

  ExerciseAdapter owner;

  int position;

  MediaClickListener(MediaViewHolder holder, ExerciseAdapter owner, int position) {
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
