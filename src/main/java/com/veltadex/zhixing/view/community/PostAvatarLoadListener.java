/*
 * Shows the post author's avatar in the header. The default user picture appears as soon as
 * loading starts, then the loaded image replaces it, cut into a circle sized by avatar_size_large.
 * A failed or cancelled load leaves the default picture in place.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PostAvatarLoadListener implements ImageLoadingListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    PostAvatarLoadListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        // Set when loading starts, so the header never shows an earlier avatar while this one
        // loads.
        holder.avatarView.setImageResource(R.drawable.ic_user_default);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view,
                                      FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view,
                                        Bitmap loadedImage) {
        // The circle's size comes from the avatar_size_large dimension, resolved through the
        // adapter's activity.
        holder.avatarView.setImageBitmap(BitmapUtil
                                         .toCircleFromDimen(loadedImage,
                                                            R.dimen.avatar_size_large,
                                                            adapter.activity));
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
