/*
 * Does the same rounding for the author avatar in the star-author banner row (view type 512). On
 * completion it passes the bitmap to BitmapUtil.roundCorners with half the dp44 pixel size and
 * then the full size twice, and sets the result on the holder's avatarView. The other callbacks do
 * nothing.
 */
package com.veltadex.zhixing.view.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class HeaderAvatarLoadListener implements ImageLoadingListener {

    final PostDetailAdapter adapter;
    final ForumViewHolder holder;

    HeaderAvatarLoadListener(PostDetailAdapter adapter, ForumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {
    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        int size = this.adapter.activity.getResources().getDimensionPixelSize(R.dimen.dp44);
        Bitmap avatar = BitmapUtil.roundCorners(bitmap, size / 2, size, size);
        this.holder.avatarView.setImageBitmap(avatar);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }
}
