/*
 * Keeps links in the same WebView and toggles the videoLoading view: it is shown when a page
 * starts loading and hidden when the page finishes.
 */
package com.veltadex.zhixing.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.R;

final class VideoWebViewClient extends WebViewClient
{
  final VideoActivity activity;
  
  VideoWebViewClient(VideoActivity videoActivity) {
    this.activity = videoActivity;
  }
  
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    // The URL is loaded explicitly, then the base class's answer is returned rather than true,
    // unlike the browser client.
    return super.shouldOverrideUrlLoading(view, url);
  }
  
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);

    // The same view is hidden again in onPageFinished below, and also in VideoPreparedListener.
    this.activity.findViewById(R.id.videoLoading).setVisibility(View.VISIBLE);
  }
  
  public final void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    this.activity.findViewById(R.id.videoLoading).setVisibility(View.GONE);
  }
}
