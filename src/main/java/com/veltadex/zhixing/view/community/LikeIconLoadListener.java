/*
 * Receives the community's liking icon from the image loader and stores a bitmap in the adapter's
 * shared avatarBitmap, which like() later hands to the popup. On success or failure it shows
 * exactly one of the liked or unliked icons, according to the post's like state. The liked icon
 * gets the bitmap in colour and the unliked one gets a grayscale copy, so switching state later
 * only needs a visibility change.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LikeIconLoadListener implements ImageLoadingListener {
    final PostDetailAdapter adapter;
    final DetailViewHolder holder;

    LikeIconLoadListener(PostDetailAdapter adapter, DetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // On failure the bundled ic_2_beans drawable is decoded instead, so avatarBitmap is still
        // set and like() still has an icon for the popup.
        adapter.avatarBitmap = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.ic_2_beans);
        if (adapter.post.isCurrent_user_has_liked()) {
            holder.likedIcon.setVisibility(View.VISIBLE);
            holder.unlikedIcon.setVisibility(View.GONE);
        } else {
            holder.likedIcon.setVisibility(View.GONE);
            holder.unlikedIcon.setVisibility(View.VISIBLE);
        }
        holder.likedIcon.setImageBitmap(adapter.avatarBitmap);
        holder.unlikedIcon.setImageBitmap(BitmapUtil.toGrayscale(adapter.avatarBitmap));
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 48 dp converted to pixels, for example 96 px at a density of 2.0. The icon is scaled to
        // a square of that size.
        int likeIconWidth = ViewUtil.dipToPx(adapter.activity, 48);
        int likeIconHeight = likeIconWidth;
        // The scaled bitmap is stored in the adapter before the icons are set, so both icons and
        // any later like() popup use the same image.
        adapter.avatarBitmap = BitmapUtil
                         .scaleBitmap(loadedImage, likeIconWidth, likeIconHeight);
        if (adapter.post.isCurrent_user_has_liked()) {
            holder.likedIcon.setVisibility(View.VISIBLE);
            holder.unlikedIcon.setVisibility(View.GONE);
        } else {
            holder.likedIcon.setVisibility(View.GONE);
            holder.unlikedIcon.setVisibility(View.VISIBLE);
        }
        // Both icons always get their bitmap, even the hidden one, so like() and unlike() only
        // have to swap visibility.
        holder.likedIcon.setImageBitmap(adapter.avatarBitmap);
        holder.unlikedIcon.setImageBitmap(BitmapUtil.toGrayscale(adapter.avatarBitmap));
    }
}
