/*
 * WebView client for task pages that keeps link navigation inside the same WebView and rescales
 * each finished page to the screen width.
 */
package com.veltadex.zhixing.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TaskWebViewClient extends WebViewClient
{
  final TrainingDetailFragment fragment;
  
  TaskWebViewClient(TrainingDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    return true;
  }
  
  public final void onPageFinished(WebView view, String url)
  {
    // The scale is a percentage of a 320-pixel-wide page. A 720-pixel screen gives 720 / 320 * 100
    // = 225.
    int scaleInt = (int)(this.fragment.deviceInfo.screenWidth / 320.0F * 100.0F);
    view.setInitialScale(scaleInt);
  }
}
