/*
 * Shows the vote author's avatar in the header: a grey placeholder when the load starts, then the
 * loaded bitmap cut to a circle. VoteDetailAdapter passes a new one to the image loader each time
 * the header is bound. Failure and cancellation do nothing, so a failed load leaves the
 * placeholder in place.
 */
package com.veltadex.zhixing.view.community.vote;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class PosterLoadingListener implements ImageLoadingListener {
        final VoteDetailAdapter adapter;
        final VoteCardViewHolder holder;

        PosterLoadingListener(VoteDetailAdapter voteCardAdapter, VoteCardViewHolder holder) {
            this.adapter = voteCardAdapter;
            this.holder = holder;
        }

        @Override
        public final void onLoadingStarted(String url, View view) {
            // Setting the placeholder first means the header never shows an earlier image while
            // this one loads.
            holder.iconView.setImageResource(R.drawable.user_default_avatar_img_grey);
        }

        @Override
        public final void onLoadingFailed(String url, View view, FailReason failreason) {
        }

        @Override
        public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
            // The circle's size comes from the post poster thumbnail dimension, resolved through
            // the adapter's context.
            Bitmap bitmap1 = BitmapUtil.toCircleFromDimen(bitmap, R.dimen.post_poster_thumb_size, adapter.context);
            holder.iconView.setImageBitmap(bitmap1);
        }

        @Override
        public final void onLoadingCancelled(String url, View view) {
        }
    }
