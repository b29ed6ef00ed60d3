/*
 * Shows a reply author's avatar, rounded, in the bound row. The adapter calls loadImage without a
 * target view, so onLoadingComplete writes the result into the captured holder's avatarView
 * itself. Start, failure and cancel are ignored, which leaves whatever image the view already had.
 */
package com.veltadex.zhixing.view.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener {

    final PostDetailAdapter adapter;
    final ForumViewHolder holder;

    AvatarLoadListener(PostDetailAdapter adapter, ForumViewHolder holder) {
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
        // With a dp44 dimension of 132 pixels, roundCorners gets 66, 132 and 132.
        int size = this.adapter.activity.getResources().getDimensionPixelSize(R.dimen.dp44);
        Bitmap avatar = BitmapUtil.roundCorners(bitmap, size / 2, size, size);
        this.holder.avatarView.setImageBitmap(avatar);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
    }
}
