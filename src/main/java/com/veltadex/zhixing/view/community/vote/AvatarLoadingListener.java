/*
 * Turns a loaded reply avatar into a framed circle and puts it in a reply row's icon view.
 * VoteDetailAdapter creates one of these for each reply row it binds and hands it to the image
 * loader. Only the completion callback does any work, so a failed or cancelled load leaves the
 * icon showing whatever it had before.
 */
package com.veltadex.zhixing.view.community.vote;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener implements ImageLoadingListener {
        final VoteDetailAdapter adapter;
        final VoteCardViewHolder holder;

        AvatarLoadingListener(VoteDetailAdapter voteDetailAdapter, VoteCardViewHolder voteCardViewHolder) {
            this.adapter = voteDetailAdapter;
            this.holder = voteCardViewHolder;
        }

        @Override
        public final void onLoadingStarted(String url, View view) {
        }

        @Override
        public final void onLoadingFailed(String url, View view, FailReason failreason) {
        }

        @Override
        public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
            // The circle's size comes from the comment avatar dimension resource, resolved against
            // the adapter's activity.
            Bitmap bitmap1 = BitmapUtil.toFramedCircleFromDimen(bitmap, R.dimen.comment_avatar_size, adapter.activity);
            holder.iconView.setImageBitmap(bitmap1);
        }

        @Override
        public final void onLoadingCancelled(String url, View view) {
        }
    }
