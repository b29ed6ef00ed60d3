/*
 * Receives Universal Image Loader callbacks for a media card cover. When a bitmap arrives, it
 * rounds the corners and puts the result in the holder's cover view. Start, failure and
 * cancellation do nothing, so on those events the view keeps what it already shows.
 */
package com.veltadex.zhixing.view.exercise;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ThumbnailLoadingListener implements ImageLoadingListener {

  ExerciseAdapter owner;

  MediaViewHolder holder;

  ThumbnailLoadingListener(ExerciseAdapter owner, MediaViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public final void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    int round = owner.context.getResources().getDimensionPixelSize(R.dimen.card_corner_size);
    // With a card_corner_size of 12 px the call gets 6, 12, 12; integer division turns 13 into 6.
    Bitmap result = BitmapUtil.roundCorners(loadedImage, round / 2, round, round);
    holder.coverView.setImageBitmap(result);
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view) {
  }
}
