/*
 * Handles the menu's plain login button by passing key_action action_login to the activity's
 * handleAction, which LoginFragment handles by only marking launchedWithAction.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;

final class LoginClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;

  LoginClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    Bundle args = new Bundle();
    args.putString( "key_action", "action_login" );
    owner.activity.handleAction( args );
  }

}
