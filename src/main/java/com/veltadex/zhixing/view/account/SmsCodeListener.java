/*
 * Fills the reset screen's code field from an SMS body that matches the app's message pattern.
 */
package com.veltadex.zhixing.view.account;

import com.veltadex.zhixing.config.RegexPatterns;
import com.veltadex.zhixing.core.accounts.SmsListener;

import java.util.regex.Matcher;

final class SmsCodeListener implements SmsListener
{

  final ResetPasswordFragment owner;

  SmsCodeListener( final ResetPasswordFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onSmsBody( String body )
  {
    if ( null != owner.codeEdit )
    {
      String code = null;
      Matcher matcher = RegexPatterns.ZHIXING_CONTENT_PATTERN.matcher( body );
      // matches() needs the whole body to fit the pattern; capture group 1 is taken as the code,
      // and any other body is ignored.
      if ( matcher.matches() )
      {
        code = matcher.group( 1 );
      }
      if ( code != null )
      {
        owner.codeEdit.setText( code );
      }
    }
  }

}
