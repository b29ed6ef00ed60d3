/*
 * Keeps every link inside the same WebView, sets the action bar title from each finished page, and
 * closes the activity when a finished page's URL equals its destroyUrl.
 */
package com.veltadex.zhixing.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.util.Logger;

final class BrowserWebViewClient extends WebViewClient {
  final BrowserActivity activity;

  BrowserWebViewClient( BrowserActivity browserActivity ) {
    this.activity = browserActivity;
  }

  /**
   * Returning true after loadUrl tells WebView the navigation was handled here, so links never
   * leave for another app.
   */
  public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
    webView.loadUrl(url);
    return true;
  }

  public final void onPageFinished(WebView webView, String url) {
    if (activity.actionBar != null)
      activity.actionBar.setTitle(webView.getTitle());
    // The match is exact string equality, and a null destroyUrl means the activity never closes
    // itself here.
    if ((activity.destroyUrl != null) && (activity.destroyUrl.equals(url))) {
      Logger.info(this, "destroy self for url " + activity.destroyUrl);
      activity.finish();
    }
  }
}
