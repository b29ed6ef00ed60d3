/*
 * Shows the password login form and hosts the third-party and web login entry points. Its
 * package-private flags are shared state: the two text watchers set accountValid and passwordValid
 * and call updateLoginButton, LoginFragmentClickListener reads them and sets busy, and
 * ThirdPartyAuthListener clears busy on error or cancel. A key_action argument can replay a button
 * click, so the fragment opens straight into one login route.
 */
package com.veltadex.zhixing.view.account;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.OAuthResult;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class LoginFragment extends BaseFragment
{

  EditText accountEdit;
  EditText passwordEdit;

  boolean accountValid = false;
  boolean passwordValid = false;
  /**
   * Set when a login request starts and checked before another one starts, so repeated taps are
   * refused with a toast.
   */
  boolean busy = false;
  /**
   * True whenever a key_action argument is present, even an unknown one; it is passed to
   * WebLoginFragment as returnToPrevious.
   */
  boolean launchedWithAction = false;

  private Button loginButton;

  private View.OnClickListener clickListener = new LoginFragmentClickListener( this );

  ResultListener<OAuthResult> loginResultListener = new OAuthLoginListener( this );

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fragment_login;
  }

  @Override
  public final void onStop()
  {
    super.onStop();
    // Restores resize mode when the form leaves the screen, undoing the pan mode set in onStart.
    activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    activity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
  }

  @Override
  protected final void setupViews()
  {
    findView( R.id.button_pwd_hint ).setOnClickListener( clickListener );
    findView( R.id.button_register ).setOnClickListener( clickListener );
    findView( R.id.button_login_weibo ).setOnClickListener( clickListener );
    findView( R.id.button_login_qq ).setOnClickListener( clickListener );
    findView( R.id.button_login_veltadex ).setOnClickListener( clickListener );
    loginButton = findView( R.id.button_login );
    loginButton.setOnClickListener( clickListener );
    // Called before the watchers exist, so with both flags false the button starts disabled.
    updateLoginButton();

    accountEdit = findView( R.id.edit_account );
    accountEdit.addTextChangedListener( new EmailTextWatcher( this ) );
    passwordEdit = findView( R.id.edit_password );
    passwordEdit.addTextChangedListener( new PasswordTextWatcher( this ) );

    Bundle args = getArguments();
    if ( null != args )
    {
      String action = args.getString( "key_action" );
      if ( null != action )
      {
        launchedWithAction = true;
        if ( action.equals( "action_login" ) )
        {
          // plain login just shows the form
        }
        else if ( action.equals( "action_login_veltadex" ) )
        {
          // performClick routes through LoginFragmentClickListener, so this opens the web login
          // straight away.
          findView( R.id.button_login_veltadex ).performClick();
        }
        else if ( action.equals( "action_login_qq" ) )
        {
          findView( R.id.button_login_qq ).performClick();
        }
        else if ( action.equals( "action_login_weibo" ) )
        {
          findView( R.id.button_login_weibo ).performClick();
        }
        else if ( action.equals( "action_register" ) )
        {
          findView( R.id.button_register ).performClick();
        }
      }
    }

  }

  final void updateLoginButton()
  {
    if ( passwordValid && accountValid )
    {
      loginButton.setEnabled( true );
    }
    else
    {
      loginButton.setEnabled( false );
    }
  }
}
