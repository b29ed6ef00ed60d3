/*
 * Receives the social SDK's OAuth callbacks for QQ or Weibo on behalf of LoginFragment. Error and
 * cancel clear the fragment's busy flag so another login can start. Completion keeps the flag set,
 * stores the token, expiry and user id, and then fetches platform info through AuthDataListener.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;

import com.veltadex.zhixing.core.profile.ProfileHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class ThirdPartyAuthListener implements UMAuthListener
{

  final LoginFragment owner;
  final UMSocialService socialService;
  /**
   * The channel name chosen by the caller: weibo, qq, or null for other platforms.
   */
  final String platformName;

  /**
   * Filled in onComplete from the returned bundle and null until then.
   */
  String accessToken;
  String expiresIn;
  String userId;

  ThirdPartyAuthListener( final LoginFragment owner,
                          final UMSocialService socialService,
                          final String platformName )
  {
    this.owner = owner;
    this.socialService = socialService;
    this.platformName = platformName;
  }

  @Override
  public final void onStart( SHARE_MEDIA platform )
  {

  }

  @Override
  public final void onError( SocializeException e, SHARE_MEDIA platform )
  {
    owner.busy = false;
  }

  @Override
  public final void onComplete( Bundle value, SHARE_MEDIA platform )
  {
    ProfileHelper.getInstance().setEnabled( true );
    expiresIn = value.getString( "expires_in" );
    accessToken = value.getString( "access_token" );
    userId = value.getString( "uid" );
    // AuthDataListener reads the stored fields, so they are set before this call.
    socialService.getPlatformInfo( owner.activity, platform, new AuthDataListener( this ) );
  }

  @Override
  public final void onCancel( SHARE_MEDIA platform )
  {
    owner.busy = false;
  }

}
