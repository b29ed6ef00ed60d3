/*
 * Handles the login menu's back button by asking the owning fragment's activity to navigate up one
 * level.
 */
package com.veltadex.zhixing.view.account;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{

  final LoginMenuFragment owner;

  BackClickListener( final LoginMenuFragment loginMenuFragment )
  {
    owner = loginMenuFragment;
  }


  @Override
  public final void onClick( View v )
  {
    owner.activity.onSupportNavigateUp();
  }

}
