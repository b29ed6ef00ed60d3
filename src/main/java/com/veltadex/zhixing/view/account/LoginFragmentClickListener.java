/*
 * Dispatches every click on the login form by view id: a help dialog, registration, QQ or Weibo
 * sign-in through the UMeng social SDK, web login, and password login. Both network routes check
 * and set the fragment's busy flag first, so only one login runs at a time, and the flag is
 * cleared by listeners outside this class. Password login checks the fields again before sending,
 * so a click that arrives while they are invalid gets a toast instead of a request.
 */
package com.veltadex.zhixing.view.account;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

final class LoginFragmentClickListener implements View.OnClickListener
{

  final LoginFragment owner;

  LoginFragmentClickListener( final LoginFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final void onClick( View v )
  {
    switch ( v.getId() )
    {
      case R.id.button_pwd_hint:
        AlertDialog.Builder builder = new AlertDialog.Builder(
            new ContextThemeWrapper( owner.getActivity(), android.R.style.Theme_Dialog ) );
        AlertDialog dialog = builder.create();
        LayoutInflater inflater = owner.getActivity().getLayoutInflater();
        View contentView = inflater.inflate( R.layout.dialog_veltadex, null );
        android.widget.Button btnRegist = (android.widget.Button) contentView.findViewById( R.id
            .login_wrong );
        android.widget.Button btnLogin = (android.widget.Button) contentView.findViewById( R.id
            .back_login );
        android.widget.Button btnForgetPwd = (android.widget.Button) contentView.findViewById(
            R.id.reset_password );
        // One listener instance serves all three dialog buttons and is handed the dialog as well
        // as the fragment.
        LoginDialogListener clickListener = new LoginDialogListener( owner, dialog );
        btnRegist.setOnClickListener( clickListener );
        btnLogin.setOnClickListener( clickListener );
        btnForgetPwd.setOnClickListener( clickListener );
        dialog.setCanceledOnTouchOutside( true );
        // The window is sized and given its content only after show(), because an AlertDialog
        // builds its own content when first shown and would replace an earlier setContentView.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full screen width, a fixed height from dimens and bottom gravity make the dialog a
        // bottom sheet that slides in with DialogAnimation.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = owner.getActivity().getResources()
            .getDimensionPixelSize( R.dimen.dialog_veltadex_height );
        dialog.getWindow().setAttributes( params );
        dialog.getWindow().setContentView( contentView );
        dialog.getWindow().setGravity( Gravity.BOTTOM );
        dialog.getWindow().setWindowAnimations( R.style.DialogAnimation );
        break;
      case R.id.button_register:
        owner.newTransaction( true ).replace( R.id.container, new RegisterFragment() ).commit();
        break;
      case R.id.button_login_qq:
        ThirdPartyLogin( SHARE_MEDIA.QQ );
        break;
      case R.id.button_login_weibo:
        ThirdPartyLogin( SHARE_MEDIA.SINA );
        break;
      case R.id.button_login_veltadex:
        WebLoginFragment fragment = new WebLoginFragment();
        fragment.setClearCache( true );
        // Tells the web login whether to pop back to the login menu on success or to step back
        // twice; see OAuthResultListener.
        fragment.setReturnToPrevious( owner.launchedWithAction );
        owner.replaceContent( fragment, true );
        break;
      case R.id.button_login:
        // Checks run in the order busy, account, password, and the first failure shows its toast
        // and stops.
        if ( owner.busy )
        {
          owner.showToast( "处理中，请稍候" );
        }
        else if ( !owner.accountValid )
        {
          Toast.makeText( owner.getActivity(), "请输入正确的邮箱/手机号", Toast.LENGTH_SHORT ).show();
        }
        else if ( !owner.passwordValid )
        {
          Toast.makeText( owner.getActivity(), "请输入密码", Toast.LENGTH_SHORT ).show();
        }
        else
        {
          // Set before the request so a second tap during the call is refused.
          owner.busy = true;
          String account = owner.accountEdit.getText().toString();
          String password = owner.passwordEdit.getText().toString();
          AccountManager.getInstance().loginWithPassword( account, password, owner
              .loginResultListener );
        }
        break;
    }
  }

  /**
   * Starts OAuth for QQ or Weibo. Only SINA and QQ get an SSO handler and a channel name; any
   * other platform goes on with channelId null.
   */
  private void ThirdPartyLogin( final SHARE_MEDIA platform )
  {
    if ( owner.busy )
    {
      owner.showToast( "处理中，请稍候" );
    }
    else
    {
      owner.busy = true;
      final String loginString = "com.umeng.login";
      // Looks up the SDK's social service by this descriptor string.
      UMSocialService umSocialService = UMServiceFactory.getUMSocialService( loginString );

      String channelId = null;
      if ( platform.equals( SHARE_MEDIA.SINA ) )
      {
        channelId = "weibo";
        umSocialService.getConfig().setSsoHandler( new SinaSsoHandler() );
      }
      else if ( platform.equals( SHARE_MEDIA.QQ ) )
      {
        channelId = "qq";
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler( owner.getActivity(), appId, appKey );
        // The handler is registered with the SDK and set on the config before verification starts.
        qqSsoHandler.addToSocialSDK();
        umSocialService.getConfig().setSsoHandler( qqSsoHandler );
      }
      // The channel name goes to ThirdPartyAuthListener, which clears busy on error or cancel.
      umSocialService
          .doOauthVerify( owner.activity, platform, new ThirdPartyAuthListener( owner,
              umSocialService, channelId ) );
    }
  }

}
