/*
 * Entry menu for signing in. Every button except back wraps its choice in a key_action bundle and
 * hands it to the activity's handleAction, and back navigates up.
 */
package com.veltadex.zhixing.view.account;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.fragment.BaseFragment;

public final class LoginMenuFragment extends BaseFragment
{

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fragment_login_menu;
  }

  @Override
  protected final void setupViews()
  {
    hideActionBarPermanently( false );
    // The QQ, Weibo and web action names match the ones LoginFragment reads to replay the matching
    // button click.
    findView( R.id.button_menu_login_qq ).setOnClickListener( new QqLoginClickListener( this ) );
    findView( R.id.button_menu_login_weibo ).setOnClickListener( new WeiboLoginClickListener( this ) );
    findView( R.id.button_menu_login_veltadex ).setOnClickListener( new VeltadexLoginClickListener( this ) );
    findView( R.id.button_register ).setOnClickListener( new RegisterClickListener( this ) );
    findView( R.id.button_login ).setOnClickListener( new LoginClickListener( this ) );
    findView( R.id.button_back ).setOnClickListener( new BackClickListener( this ) );
  }

}
