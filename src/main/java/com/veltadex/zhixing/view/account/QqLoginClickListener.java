/*
 * Handles the menu's QQ button by sending action_login_qq to handleAction; LoginFragment maps that
 * action to a click on its own QQ login button.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;

final class QqLoginClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;

  QqLoginClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    Bundle args = new Bundle();
    args.putString( "key_action", "action_login_qq" );
    owner.activity.handleAction( args );
  }

}
