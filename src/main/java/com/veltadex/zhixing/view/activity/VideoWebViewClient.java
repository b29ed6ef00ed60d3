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
  
  /**
   * The link is loaded in this WebView, and the base class result is returned.
   */
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    paramWebView.loadUrl(paramString);
    return super.shouldOverrideUrlLoading(paramWebView, paramString);
  }
  
  /**
   * The loading indicator is shown at every page start and hidden at every finish. The same view
   * is hidden by VideoPreparedListener.
   */
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {
    super.onPageStarted(paramWebView, paramString, paramBitmap);

    this.activity.findViewById(R.id.videoLoading).setVisibility(View.VISIBLE);
  }
  
  public final void onPageFinished(WebView paramWebView, String paramString) {
    super.onPageFinished(paramWebView, paramString);

    this.activity.findViewById(R.id.videoLoading).setVisibility(View.GONE);
  }
}
