/*
 * Drives the post header's image and its loading spinner through a single image load. Starting the
 * load shows and starts the spinner, and a successful load puts the bitmap into the header's image
 * view.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A completed or failed load stops and hides the spinner; cancel leaves both views
 * unchanged.
 */
final class PostImageLoadListener implements ImageLoadingListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    PostImageLoadListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Started here and stopped only by the failure or completion callbacks.
        holder.loadingView.setVisibility(View.VISIBLE);
        holder.loadingView.start();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
                                      FailReason failReason) {
        // On failure the image view keeps whatever it already showed; only the spinner is removed.
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        // The spinner is stopped and hidden before the bitmap is set.
        holder.loadingView.setVisibility(View.GONE);
        holder.loadingView.stop();
        holder.imageView.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
