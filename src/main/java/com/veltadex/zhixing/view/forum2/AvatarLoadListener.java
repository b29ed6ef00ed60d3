/*
 * Receives image-loader callbacks for the profile avatar. Once the image arrives, it draws the
 * image into the owning fragment's avatar view with rounded corners. The cancel, fail and start
 * callbacks do nothing.
 */
package com.veltadex.zhixing.view.forum2;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener
  implements ImageLoadingListener
{
  final ProfileEditFragment owner;
  
  AvatarLoadListener(ProfileEditFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void onLoadingCancelled(String imageUri, View view) {}
  
  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    int height = this.owner.avatarView.getMeasuredHeight();
    Logger.info(ProfileEditFragment.TAG, "avatar >> " + height);
    // Passes half the view's measured height and the height itself for both remaining arguments,
    // so the rounding follows the size the view was laid out at; a height of 160 gives 80, 160,
    // 160.
    Bitmap rounded = BitmapUtil.roundCorners(loadedImage, height / 2, height, height);
    this.owner.avatarView.setImageBitmap(rounded);
  }
  
  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
  
  @Override
  public final void onLoadingStarted(String imageUri, View view) {}
}
