/*
 * Finishes web login once the token login succeeds: it enables profile handling and leaves the
 * login screens in one of two ways, chosen by the web fragment's returnToPrevious flag. Errors go
 * only to the shared error handler.
 */
package com.veltadex.zhixing.view.account;

import android.support.v4.app.FragmentManager;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.core.profile.ProfileHelper;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.KeyboardUtils;

import java.util.List;

final class OAuthResultListener implements ResultListener<OAuthResult>
{

  final WebLoginClient owner;

  OAuthResultListener( final WebLoginClient owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onResult( List<OAuthResult> list )
  {
    ProfileHelper.getInstance().setEnabled( true );
    if ( !owner.owner.returnToPrevious )
    {
      // The two navigate-up calls step back two screens.
      owner.owner.activity.onSupportNavigateUp();
      owner.owner.activity.onSupportNavigateUp();
    }
    else
    {
      // Pops every back stack entry down to and including the one named after LoginMenuFragment.
      owner.owner.activity.getSupportFragmentManager()
          .popBackStack( new LoginMenuFragment().getClass().getSimpleName(),
              FragmentManager.POP_BACK_STACK_INCLUSIVE );
      KeyboardUtils.hideKeyboard( owner.owner.activity );
    }
  }

  @Override
  public final void onError( final int code, final ZhiXingResponseError error )
  {
    ErrorHandler.getInstance().handleError( code, error );
  }

}
