/*
 * Receives the image loader's callbacks for one community row's icon. When a bitmap arrives, it
 * crops it to a circle and puts it into that row's icon view. Start, failure and cancel are
 * ignored, so the row keeps whatever it showed before.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener implements ImageLoadingListener {

    AvatarLoadingListener(CommunityAdapter adapter, CommunityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    final CommunityAdapter adapter;
    final CommunityViewHolder holder;


    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The circle size comes from the card_avatar_small dimension, resolved through the
        // adapter's context.
        loadedImage = BitmapUtil.toCircleFromDimen(loadedImage, R.dimen.card_avatar_small, adapter.context);
        holder.iconImage.setImageBitmap(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
