package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ImageUploadListener;

/**
 * Ends an avatar upload. Either outcome clears uploading, so saving is allowed again.
 */
final class AvatarUploadListener
  implements ImageUploadListener
{
  final ProfileEditFragment owner;
  
  AvatarUploadListener(ProfileEditFragment paramProfileEditFragment)
  {
    this.owner = paramProfileEditFragment;
  }
  
  @Override
  public final void onFailure(String paramString)
  {
    this.owner.uploading = false;
    this.owner.showToastRes(2131165352);
  }
  
  @Override
  public final void onProgress(double paramDouble) {}
  
  @Override
  public final void onSuccess(String paramString)
  {
    this.owner.uploading = false;
    // The returned string is sent as the avatar on the next save.
    this.owner.uploadedAvatar = paramString;
    this.owner.showToastRes(2131165351);
  }
}
