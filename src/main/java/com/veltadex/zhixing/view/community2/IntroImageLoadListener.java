/*
 * Receives the community icon once it loads and shows it as a framed circle sized by
 * medium_circle_width_height. Start, failure and cancel do nothing, so the avatar view keeps
 * whatever image it had.
 */
package com.veltadex.zhixing.view.community2;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class IntroImageLoadListener implements ImageLoadingListener {
	final CommunityIntroFragment outer;

	IntroImageLoadListener(CommunityIntroFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		// The loader's own view argument is ignored; the result goes to the fragment's avatarView.
		Bitmap frameCircle = BitmapUtil.toFramedCircleFromDimen(
				loadedImage, R.dimen.medium_circle_width_height, outer.getActivity());
		outer.avatarView.setImageBitmap(frameCircle);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
