/*
 * Drives the send-code button's resend countdown, where each message's what value is the number of
 * seconds left.
 */
package com.veltadex.zhixing.view.account;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler
{

  final ResetPasswordFragment owner;

  CountdownHandler( final ResetPasswordFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage( final Message msg )
  {
    int what = msg.what;
    if ( what == 0 )
    {
      owner.sendCodeButton.setText( "发送验证码" );
      owner.sendCodeButton.setEnabled( true );
    }
    else
    {
      owner.sendCodeButton.setText( ( what ) + "秒后重新发送" );
      // Reposts what minus one after 1000 ms, so a count started at 60 reaches 0 and re-enables
      // the button about 60 seconds later.
      sendEmptyMessageDelayed( --what, 1000 );
    }
  }

}
