/*
 * Handles the reset-password screen's two buttons. Send code checks the phone number, locks the
 * button and starts the 60-second countdown before asking for a code. Submit checks every field in
 * a fixed order and shows a toast for the first failure; when all pass it sends the reset and sets
 * submitting, which ResetPasswordResultListener clears.
 */
package com.veltadex.zhixing.view.account;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.RegexPatterns;
import com.veltadex.zhixing.core.accounts.AccountManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResetPasswordClickListener implements View.OnClickListener
{

  final ResetPasswordFragment owner;

  ResetPasswordClickListener( final ResetPasswordFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onClick( View v )
  {
    switch ( v.getId() )
    {
      case R.id.button_send_code:
        // Does nothing unless both edit fields are bound.
        if ( owner.phoneEdit != null & owner.codeEdit != null )
        {
          Pattern pattern = RegexPatterns.PHONE_NUMBER_PATTERN;
          String phoneNumber = owner.phoneEdit.getText().toString();
          Matcher matcher = pattern.matcher( phoneNumber );
          boolean matches = matcher.matches();
          if ( !matches )
          {
            owner.showToastRes( R.string.hint_correct_phone_number );
          }
          else
          {
            owner.sendCodeButton.setEnabled( false );
            // 60 is the first what value, and CountdownHandler counts it down once a second until
            // the button re-enables at 0.
            owner.countdownHandler.sendEmptyMessage( 60 );
            AccountManager.getInstance().sendVerifyCode( phoneNumber, "reset_password" );
          }
        }
        break;
      case R.id.button_submit:
        // While a reset is in flight, further taps are ignored without a message.
        if ( !owner.submitting )
        {
          boolean validData = false;
          String phone = owner.phoneEdit.getText().toString();
          Pattern phonePattern = RegexPatterns.PHONE_NUMBER_PATTERN;
          Matcher phoneMatcher = phonePattern.matcher( phone );
          boolean phoneMatches = phoneMatcher.matches();
          if ( !phoneMatches )
          {
            owner.showToastRes( R.string.hint_correct_phone_number );
          }
          else
          {
            // The code must be exactly 6 characters long, so both 5 and 7 get the verify-code
            // hint.
            if ( owner.codeEdit.length() != 6 )
            {
              owner.showToastRes( R.string.hint_correct_verify_code );
            }
            else
            {
              String password = owner.newPasswordEdit.getText().toString();
              String passwordAgain = owner.confirmPasswordEdit.getText().toString();
              // Accepts 6 to 25 characters inclusive: a 5-character password gets the length hint,
              // while 25 passes.
              if ( password.length() > 25 || password.length() < 6 )
              {
                owner.showToastRes( R.string.hint_password_length );
              }
              else
              {
                if ( !password.equals( passwordAgain ) )
                {
                  owner.showToastRes( R.string.hint_retype_password );
                }
                else
                {
                  validData = true;
                }
              }
            }
          }
          if ( validData )
          {
            // The fields are read again here instead of reusing the locals from the checks above.
            String password = owner.newPasswordEdit.getText().toString();
            String code = owner.codeEdit.getText().toString();
            String phoneNumber = owner.phoneEdit.getText().toString();
            AccountManager.getInstance()
                .resetPassword( phoneNumber, code, password, new ResetPasswordResultListener(
                    owner ) );
            // Cleared by ResetPasswordResultListener on both success and error.
            owner.submitting = true;
          }
        }
        break;
    }
  }

}
