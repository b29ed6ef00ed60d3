/*
 * Receives the outcome of the password reset and clears submitting in both cases, so a failed
 * attempt can be retried.
 */
package com.veltadex.zhixing.view.account;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ResetPasswordResultListener implements ResultListener<BaseZhixingResponse>
{

  final ResetPasswordFragment owner;

  ResetPasswordResultListener( final ResetPasswordFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onResult( List<BaseZhixingResponse> list )
  {
    owner.submitting = false;
    owner.showToastRes( R.string.action_successful );
    // On success a toast confirms it and the activity navigates up, off the reset screen.
    owner.activity.onSupportNavigateUp();
  }

  @Override
  public final void onError( final int code, final ZhiXingResponseError error )
  {
    owner.submitting = false;
    // Showing the error is left to the shared error handler.
    ErrorHandler.getInstance().handleError( code, error );
  }

}
