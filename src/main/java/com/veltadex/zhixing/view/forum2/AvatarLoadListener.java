package com.veltadex.zhixing.view.forum2;

import android.graphics.Bitmap;
import android.view.View;

import com.veltadex.zhixing.util.BitmapUtil;
import com.veltadex.zhixing.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the loaded avatar rounded into a circle sized to the image view. Failures and cancels
 * leave the view unchanged.
 */
final class AvatarLoadListener
  implements ImageLoadingListener
{
  final ProfileEditFragment owner;
  
  AvatarLoadListener(ProfileEditFragment paramProfileEditFragment)
  {
    this.owner = paramProfileEditFragment;
  }
  
  @Override
  public final void onLoadingCancelled(String paramString, View paramView) {}
  
  @Override
  public final void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap)
  {
    // Needs the view already measured. A height of 96 gives radius 48 on a 96x96 bitmap.
    int i = this.owner.avatarView.getMeasuredHeight();
    Logger.info(ProfileEditFragment.TAG, "avatar >> " + i);
    Bitmap localBitmap = BitmapUtil.roundCorners(paramBitmap, i / 2, i, i);
    this.owner.avatarView.setImageBitmap(localBitmap);
  }
  
  @Override
  public final void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {}
  
  @Override
  public final void onLoadingStarted(String paramString, View paramView) {}
}
