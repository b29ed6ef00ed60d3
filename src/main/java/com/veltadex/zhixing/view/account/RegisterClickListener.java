/*
 * Handles the menu's register button by sending action_register to handleAction; LoginFragment
 * maps that action to its register button, which opens RegisterFragment.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;

  RegisterClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    Bundle args = new Bundle();
    args.putString( "key_action", "action_register" );
    owner.activity.handleAction( args );
  }

}
