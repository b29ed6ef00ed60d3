/*
 * Handles the load of the community's liking icon for one card. Either outcome rebuilds the
 * adapter's shared defaultIconBitmap and its grayscale copy likedIconBitmap. It then sets this
 * holder's like icon: the full-color bitmap when the post is liked, the grayscale one otherwise.
 * Every card bind starts a load, so the last load to finish decides the bitmaps all rows share.
 */
package com.veltadex.zhixing.view.community;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.ViewUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class LikingIconLoadListener implements ImageLoadingListener {
    final CommunityPostAdapter adapter;
    final CardViewHolder holder;
    final CommunityCard card;

    LikingIconLoadListener(CommunityPostAdapter adapter, CardViewHolder holder, CommunityCard card) {
        this.adapter = adapter;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {

        // On failure a bundled drawable stands in for the remote icon.
        adapter.defaultIconBitmap =
                BitmapFactory.decodeResource(adapter.context.getResources(),
                    2130837805);

        adapter.likedIconBitmap =
                BitmapUtil.toGrayscale(adapter.defaultIconBitmap);

        if (card.post.isCurrent_user_has_liked()) {
            holder.likeIcon
                    .setImageBitmap(adapter.defaultIconBitmap);
        } else {
            holder.likeIcon
                    .setImageBitmap(adapter.likedIconBitmap);
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
        Bitmap loadedImage) {
        
        // Width and height are both 48 dp, converted to pixels by ViewUtil.dipToPx.
        int hw = ViewUtil.dipToPx(adapter.context, 48.0f);

        adapter.defaultIconBitmap =
                BitmapUtil.scaleBitmap(loadedImage, hw, hw);

        // The grayscale copy is made after scaling, so both bitmaps share one size.
        adapter.likedIconBitmap =
                BitmapUtil.toGrayscale(adapter.defaultIconBitmap);

        if (card.post.isCurrent_user_has_liked()) {
            holder.likeIcon
                    .setImageBitmap(adapter.defaultIconBitmap);
        } else {
            holder.likeIcon
                    .setImageBitmap(adapter.likedIconBitmap);
        }
    }

}
