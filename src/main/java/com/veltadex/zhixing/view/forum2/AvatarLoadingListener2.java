/*
 * Receives image-loader callbacks for one avatar view. Only on success does it put a rounded copy
 * of the loaded bitmap into that view; start, failure and cancel leave the view as it was.
 */
package com.veltadex.zhixing.view.forum2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.veltadex.zhixing.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadingListener2 implements ImageLoadingListener{
  
  @Override
  public final void onLoadingStarted(String imageUri, View view) {
    
  }

  final UserInfoResultListener parent;
  final ImageView avatarView;
  
  AvatarLoadingListener2(UserInfoResultListener parent, ImageView avatarView) {
    this.parent = parent;
    this.avatarView = avatarView;
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    // The smaller side sets the size, so a 200x150 image gives diameter 150, radius 75 and a 150
    // by 150 target.
    int diameter = Math.min(loadedImage.getHeight(), loadedImage.getWidth());
    Bitmap bitmap = BitmapUtil.roundCorners(loadedImage, diameter / 2, diameter, diameter);
    avatarView.setImageBitmap(bitmap);
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view) {
    
  }

}
