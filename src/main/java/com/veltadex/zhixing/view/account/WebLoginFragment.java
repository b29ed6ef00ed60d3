/*
 * Hosts the web single sign-on page in a WebView and holds the token values that WebLoginClient
 * collects. Callers set clearCache and returnToPrevious before the view is built; setupViews reads
 * the first, and OAuthResultListener reads the second after login.
 */
package com.veltadex.zhixing.view.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.config.StoragePaths;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.forum.LoadingAnimationView;

public class WebLoginFragment extends BaseFragment
{

  public static final String TAG = WebLoginFragment.class.getSimpleName();

  public String placeholder = "";

  /**
   * WebLoginClient compares each finished URL against this value for an exact match.
   */
  final String callbackUrl = ApiUrls.getLoadingPageUrl();

  String accessToken;
  String ukey;

  private DeviceInfo config;

  private WebView webView;

  private final String startUrl = ApiUrls.getSsoUrl();

  private boolean clearCache;

  boolean returnToPrevious;

  private WebViewClient webViewClient = new WebLoginClient( this );

  @Override
  public void onCreate( final Bundle savedInstanceState )
  {
    // Device info is loaded here because setupViews reads its sdkVersionCode.
    config = StoragePaths.getInstance().getDeviceInfo();
    super.onCreate( savedInstanceState );
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fragment_web;
  }

  @Override
  protected final void setupViews()
  {
    Logger.debug( TAG, " init webview " );
    LoadingAnimationView animation = findView( R.id.animation );
    animation.start();
    webView = (WebView) rootView.findViewById( R.id.web_view );
    if ( clearCache )
    {
      // Removes every WebView cookie and the cache, so the tokens read at the callback come from
      // this sign-in.
      CookieManager.getInstance().removeAllCookie();
      webView.clearCache( true );
    }
    webView.setBackgroundColor( Color.TRANSPARENT );
    webView.getSettings().setJavaScriptEnabled( true );
    // setLayerType exists from API 11 on, so older devices skip the software layer.
    if ( config.sdkVersionCode >= 11 )
    {
      webView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
    }
    webView.loadUrl( startUrl );
    webView.setWebViewClient( webViewClient );
  }

  /**
   * Must be called before the fragment's views are set up to take effect.
   */
  public final void setClearCache( final boolean clearCache )
  {
    this.clearCache = clearCache;
  }

  public final void setReturnToPrevious( final boolean returnToPrevious )
  {
    this.returnToPrevious = returnToPrevious;
  }

}
