/*
 * Binds the forum post card layout: author, photo, time, several counts, an excerpt and two
 * clickable action views. Both action views report to the same adapter callback, stored under key
 * 80001. They are told apart only by the second value they pass: 0 for the primary action, 1 for
 * the secondary one.
 */
package com.veltadex.zhixing.view.exercise;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltadex.zhixing.R;

public final class PostViewHolder extends BaseViewHolder {

  ExerciseAdapter owner;

  public View primaryAction;

  public View secondaryAction;

  public TextView authorView;

  public ImageView photoView;

  public ImageView thumbView;

  public TextView timeView;

  public TextView likeCountView;

  public TextView commentCountView;

  public TextView shareCountView;

  public TextView viewCountView;

  public TextView summaryView;

  public PostViewHolder(ExerciseAdapter owner, View view, int position) {
    super(owner, view);
    this.owner = owner;
    primaryAction = view.findViewById(R.id.youke_exercise_card_post_num);
    // This view is found by a numeric id instead of an R constant, and the layout must contain it
    // because a listener is attached to it below.
    secondaryAction = view.findViewById(2131559076);
    authorView = (TextView) view.findViewById(R.id.youke_exercise_card_post_author);
    photoView = (ImageView) view.findViewById(R.id.youke_exercise_card_post_photo);
    thumbView = (ImageView) view.findViewById(R.id.youke_exercise_card_post_zan_icon);
    timeView = (TextView) view.findViewById(R.id.youke_exercise_card_post_time);
    likeCountView = (TextView) view.findViewById(R.id.youke_exercise_card_post_zan_count);
    commentCountView = (TextView) view.findViewById(R.id.youke_exercise_card_post_comment_count);
    shareCountView = (TextView) view.findViewById(R.id.youke_exercise_card_post_share_count);
    viewCountView = (TextView) view.findViewById(R.id.youke_exercise_card_post_view_count);
    summaryView = (TextView) view.findViewById(R.id.youke_exercise_card_post_excerpt);
    // One listener pair set here serves every row this holder is later bound to, since each reads
    // the position on click.
    primaryAction.setOnClickListener(new PrimaryActionClickListener(this, this.owner, 80001));
    secondaryAction
        .setOnClickListener(new SecondaryActionClickListener(this, this.owner, 80001));
  }
}
