/*
 * Watches the web login page and turns its cookies into an app login. Every link loads in the same
 * WebView. When a finished page is exactly the fragment's callback URL, access_token and ukey are
 * taken from its cookies, and once both are known they are passed to loginWithToken with an
 * OAuthResultListener.
 */
package com.veltadex.zhixing.view.account;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.config.RegexPatterns;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.util.Logger;

import java.util.regex.Matcher;

final class WebLoginClient extends WebViewClient
{

  final WebLoginFragment owner;

  WebLoginClient( final WebLoginFragment owner )
  {
    this.owner = owner;
  }

  @Override
  public final boolean shouldOverrideUrlLoading( WebView view, String url )
  {
    // Returning true after loading keeps navigation inside this WebView instead of handing it to
    // an external browser.
    view.loadUrl( url );
    return true;
  }

  @Override
  public final void onPageFinished( WebView view, String url )
  {
    Logger.debug( WebLoginFragment.TAG, " onPageFinished " + url );
    view.requestFocus();
    if ( url.equals( owner.callbackUrl ) )
    {
      String cookie = CookieManager.getInstance().getCookie( url );
      if ( cookie != null )
      {
        if ( cookie.contains( "access_token" ) )
        {
          Matcher matcher = RegexPatterns.ACCESS_TOKEN_PATTERN.matcher( cookie );
          // With several matches the last one wins, and group 2 holds the value.
          while ( matcher.find() )
          {
            owner.accessToken = matcher.group( 2 );
          }
        }
        if ( cookie.contains( "ukey" ) )
        {
          Matcher matcher = RegexPatterns.UKEY_PATTERN.matcher( cookie );
          while ( matcher.find() )
          {
            owner.ukey = matcher.group( 2 );
          }
        }
        // The values are kept on the fragment, so one found on an earlier callback load still
        // counts here.
        if ( owner.ukey != null && owner.accessToken != null )
        {
          AccountManager.getInstance()
              .loginWithToken( "veltadex", owner.accessToken, null, owner.ukey,
                  604800, new OAuthResultListener( this ) );
        }
      }
    }
  }

}
