/*
 * Handles the menu's Weibo button by sending action_login_weibo to handleAction; LoginFragment
 * maps that action to a click on its own Weibo login button.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;

final class WeiboLoginClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;

  WeiboLoginClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    Bundle args = new Bundle();
    args.putString( "key_action", "action_login_weibo" );
    owner.activity.handleAction( args );
  }

}
