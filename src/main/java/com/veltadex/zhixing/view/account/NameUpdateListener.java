/*
 * Fills the registration form's code field from an incoming SMS body using
 * RegisterFragment.extractVerifyCode; a body that yields no code leaves the field unchanged.
 */
package com.veltadex.zhixing.view.account;

import com.veltadex.zhixing.core.accounts.SmsListener;

final class NameUpdateListener implements SmsListener
{

  final RegisterFragment owner;

  NameUpdateListener( final RegisterFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onSmsBody( String body )
  {
    if ( null != owner.codeEdit )
    {
      String code = RegisterFragment.extractVerifyCode( owner, body );
      if ( code != null )
      {
        owner.codeEdit.setText( code );
      }
    }
  }

}
