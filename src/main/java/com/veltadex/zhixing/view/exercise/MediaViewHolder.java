/*
 * Binds the media card layout: cover image, subtitle, tag, tag container and media count, on top
 * of the base header and footer. ThumbnailLoadingListener later puts a rounded cover bitmap into
 * coverView. Footer clicks go to the adapter callback stored under key 80004, with the clicked row
 * read when the click happens.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class MediaViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public ImageView coverView;

  public TextView subtitleView;

  public TextView tagView;

  public LinearLayout tagContainer;

  public TextView countView;

  public MediaViewHolder(ExerciseAdapter owner, View view, int position) {
    super(owner, view);
    this.owner = owner;
    coverView = (ImageView) view.findViewById(R.id.youke_exercise_card_media_cover);
    subtitleView = (TextView) view.findViewById(R.id.youke_exercise_card_media_subtitle);
    tagView = (TextView) view.findViewById(R.id.youke_exercise_card_media_tag);
    tagContainer = (LinearLayout) view.findViewById(R.id.youke_exercise_card_media_tag_container);
    countView = (TextView) view.findViewById(R.id.youke_exercise_card_media_media_count);
    footerView.setOnClickListener(new MediaClickListener(this, this.owner, 80004));
  }
}
