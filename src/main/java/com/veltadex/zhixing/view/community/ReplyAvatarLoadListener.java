/*
 * Puts a reply author's avatar into a reply row once it has loaded, as a framed circle sized by
 * avatar_thumbnail. The start, failure and cancel callbacks change nothing, so in those cases the
 * row keeps its current image.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ReplyAvatarLoadListener implements ImageLoadingListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    ReplyAvatarLoadListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
                                      FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        // The framed circle's size comes from the avatar_thumbnail dimension, resolved through the
        // adapter's activity.
        Bitmap bitmap = BitmapUtil.toFramedCircleFromDimen(loadedImage, R.dimen.avatar_thumbnail, adapter.activity);
        holder.avatarView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
