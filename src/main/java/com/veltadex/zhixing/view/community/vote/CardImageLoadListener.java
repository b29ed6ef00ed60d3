package com.veltadex.zhixing.view.community.vote;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A completed or failed load stops the card's spinner; a completed one also puts the bitmap on the
 * captured image view. Cancellation leaves the spinner as it was.
 */
final class CardImageLoadListener implements ImageLoadingListener {
    final VoteCardAdapter owner;
    final VoteViewHolder holder;
    final ImageView imageView;

    CardImageLoadListener(VoteCardAdapter voteCardAdapter, VoteViewHolder voteViewHolder, ImageView imageView1) {
        owner = voteCardAdapter;
        holder = voteViewHolder;
        imageView = imageView1;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {

    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
        holder.loadingView.stop();
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.loadingView.stop();
        holder.loadingView.setVisibility(View.GONE);
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {

    }
}
