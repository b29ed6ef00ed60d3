/*
 * Ends an avatar upload started by ProfileEditFragment: both outcomes clear its uploading flag so
 * saving is allowed again, and success stores the returned hash key, which the save request sends
 * as the avatar.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ImageUploadListener;

final class AvatarUploadListener
  implements ImageUploadListener
{
  final ProfileEditFragment owner;
  
  AvatarUploadListener(ProfileEditFragment fragment)
  {
    this.owner = fragment;
  }
  
  @Override
  public final void onFailure(String errorMessage)
  {
    this.owner.uploading = false;
    this.owner.showToastRes(2131165352);
  }
  
  @Override
  public final void onProgress(double progress) {}
  
  @Override
  public final void onSuccess(String hashKey)
  {
    this.owner.uploading = false;
    this.owner.uploadedAvatar = hashKey;
    this.owner.showToastRes(2131165351);
  }
}
