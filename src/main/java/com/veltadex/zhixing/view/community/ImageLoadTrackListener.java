/*
 * Tracks a remote post-image load started in onBindViewHolder. On failure or completion it stops
 * and hides the holder's spinner, and on completion it also puts the bitmap into the image view
 * created for that card. The start and cancel callbacks do nothing.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadTrackListener implements ImageLoadingListener {
    final CommunityPostAdapter adapter;
    final int position;
    final CommunityCard card;
    final CardViewHolder holder;
    final ImageView imageView;
    
    ImageLoadTrackListener(CommunityPostAdapter adapter, int position, CommunityCard card, CardViewHolder holder, ImageView imageView) {
        this.adapter = adapter;
        this.position = position;
        this.card = card;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        holder.loadingView.stop();
        holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {


        holder.loadingView.stop();
        holder.loadingView.setVisibility(View.GONE);
       
        // loadImage was given no target view, so the bitmap goes into the image view captured at
        // bind time rather than the view argument.
        imageView.setImageBitmap(loadedImage);

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
