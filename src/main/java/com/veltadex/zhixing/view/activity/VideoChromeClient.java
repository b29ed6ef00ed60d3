/*
 * Handles full-screen video from a WebView: it shows the custom view in webContainer while
 * videoContainer is hidden, and reverses this on hide. The activity's placeholderView marks
 * whether a custom view is showing, and the callback and orientation are kept from show until
 * hide.
 */
package com.veltadex.zhixing.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;

final class VideoChromeClient extends WebChromeClient
{
  private WebChromeClient.CustomViewCallback customViewCallback;
  final VideoActivity activity;
  /**
   * Overwritten with the activity's orientation when a view is shown, and applied again when the
   * view is hidden.
   */
  private int requestedOrientation = 1;
  
  VideoChromeClient(VideoActivity videoActivity) {
    this.activity = videoActivity;
  }
  
  
  public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    // Delegates to the three-argument overload, then lets the base class handle the same view.
    onShowCustomView(view, this.requestedOrientation, callback);
    super.onShowCustomView(view, callback);
  }
  
  public final void onShowCustomView(View view, int orientation, CustomViewCallback callback) {
    // A second custom view while one is showing is refused at once by telling its callback it is
    // hidden.
    if (this.activity.placeholderView != null) {
      callback.onCustomViewHidden();
    }
    else if (this.activity.appSettings.sdkVersionCode >= 14) {
      this.activity.webContainer.addView(view);
      this.activity.placeholderView = view;
      this.customViewCallback = callback;
      // The current orientation is saved for onHideCustomView and then set back to that same
      // value.
      this.requestedOrientation = this.activity.getRequestedOrientation();
      this.activity.videoContainer.setVisibility(View.INVISIBLE);
      this.activity.webContainer.setVisibility(View.VISIBLE);
      this.activity.webContainer.bringToFront();
      this.activity.setRequestedOrientation(this.requestedOrientation);
    }
  }
  
  public final void onHideCustomView() {
    this.activity.videoContainer.setVisibility(View.VISIBLE);
    // With no custom view showing, hiding only makes videoContainer visible again.
    if (this.activity.placeholderView != null) {
      this.activity.placeholderView.setVisibility(View.GONE);
      this.activity.webContainer.removeView(this.activity.placeholderView);
      this.activity.placeholderView = null;
      this.activity.webContainer.setVisibility(View.GONE);
      // Any exception from the callback is swallowed, so the orientation below is still restored.
      try {
        this.customViewCallback.onCustomViewHidden();
      }
      catch (Exception e)
      {
      }
      this.activity.setRequestedOrientation(this.requestedOrientation);
    }
  }
}
