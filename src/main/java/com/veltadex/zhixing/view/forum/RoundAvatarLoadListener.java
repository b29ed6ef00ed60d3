/*
 * Image loader callback that rounds a finished avatar and shows it in the holder's avatarView;
 * started, failed and cancelled loads do nothing.
 */
package com.veltadex.zhixing.view.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class RoundAvatarLoadListener implements ImageLoadingListener {

	final ForumViewHolder holder;
	final PostDetailAdapter owner;

	RoundAvatarLoadListener(PostDetailAdapter owner, ForumViewHolder holder) {
		this.owner = owner;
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
		// radius holds the full pixel size of forum2_user_avatar. roundCorners gets half of it
		// first and then the full value twice; for example, 80 px gives 40, 80 and 80.
		int radius = owner.activity.getResources().getDimensionPixelSize(
				R.dimen.forum2_user_avatar);

		loadedImage = BitmapUtil.roundCorners(loadedImage, radius / 2,
				radius, radius);
		holder.avatarView.setImageBitmap(loadedImage);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

}
