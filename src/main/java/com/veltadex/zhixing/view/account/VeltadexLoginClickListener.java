package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;

/**
 * Sends action_login_veltadex; LoginFragment reads this key and clicks its web login button.
 */
final class VeltadexLoginClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;


  VeltadexLoginClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    Bundle args = new Bundle();
    args.putString( "key_action", "action_login_veltadex" );
    owner.activity.handleAction( args );
  }

}
