/*
 * Image loader callback that, when a download completes, crops the bitmap to a circle sized by
 * R.dimen.space_30 and shows it in the holder's imageView. Start, failure and cancel do nothing,
 * so after a failure the view keeps what it already showed.
 */
package com.veltadex.zhixing.view.forum;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener2 implements ImageLoadingListener {

	final ForumViewHolder holder;
	final PostDetailAdapter owner;

	AvatarLoadListener2(PostDetailAdapter owner, ForumViewHolder holder) {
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
		Bitmap bitmap = loadedImage;
		// The result goes to holder.imageView, not to the view argument the loader passed in.
		bitmap = BitmapUtil.toCircleFromDimen(bitmap, R.dimen.space_30,
				owner.activity);
		holder.imageView.setImageBitmap(bitmap);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

}
