/*
 * Reset-password screen with fields for the phone, the verify code, the new password and its
 * confirmation. Its package-private fields are shared with helpers: ResetPasswordClickListener
 * validates and submits, CountdownHandler rewrites the send button, FormTextWatcher toggles
 * submit, and SmsCodeListener fills in the code. An SMS receiver is registered on each start and
 * removed on stop, so codes are caught only while the screen is visible.
 */
package com.veltadex.zhixing.view.account;

import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.SMSReceiver;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class ResetPasswordFragment extends BaseFragment
{

  Button sendCodeButton;
  private Button submitButton;

  /**
   * True from submit until ResetPasswordResultListener gets an answer, which blocks repeat
   * submits.
   */
  boolean submitting = false;

  EditText phoneEdit;
  EditText codeEdit;
  EditText newPasswordEdit;
  EditText confirmPasswordEdit;

  private SMSReceiver smsReceiver;

  private View.OnClickListener clickListener = new ResetPasswordClickListener( this );
  Handler countdownHandler = new CountdownHandler( this );

  private TextWatcher textWatcher = new FormTextWatcher( this );

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fragment_reset_password;
  }

  @Override
  protected final void setupViews()
  {
    sendCodeButton = findView( R.id.button_send_code );
    sendCodeButton.setOnClickListener( clickListener );
    submitButton = findView( R.id.button_submit );
    submitButton.setOnClickListener( clickListener );

    phoneEdit = findView( R.id.edit_phone );
    codeEdit = findView( R.id.edit_code );
    newPasswordEdit = findView( R.id.edit_password );
    confirmPasswordEdit = findView( R.id.edit_confirm_password );

    phoneEdit.addTextChangedListener( textWatcher );
    codeEdit.addTextChangedListener( textWatcher );
    // The same watcher is on all four fields, so any edit checks the whole form again.
    confirmPasswordEdit.addTextChangedListener( textWatcher );
    newPasswordEdit.addTextChangedListener( textWatcher );

    // Sets the initial state, which is disabled while all fields are empty.
    updateSubmitButton();
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    IntentFilter filter = new IntentFilter( "android.provider.Telephony.SMS_RECEIVED" );
    smsReceiver = new SMSReceiver();
    smsReceiver.setListener( new SmsCodeListener( this ) );
    // A new receiver is registered on each start, and onStop unregisters it, keeping it paired
    // with the lifecycle.
    activity.registerReceiver( smsReceiver, filter );
  }

  @Override
  public final void onStop()
  {
    super.onStop();
    if ( null != smsReceiver )
    {
      activity.unregisterReceiver( smsReceiver );
    }
  }

  final void updateSubmitButton()
  {
    // Checks only that each field is non-empty; the format rules are applied on click.
    if ( phoneEdit.length() > 0 && codeEdit.length() > 0 && newPasswordEdit.length() > 0
        && confirmPasswordEdit.length() > 0 )
    {
      submitButton.setEnabled( true );
    }
    else
    {
      submitButton.setEnabled( false );
    }
  }

}
