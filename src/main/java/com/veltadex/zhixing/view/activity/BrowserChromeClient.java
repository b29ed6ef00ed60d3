/*
 * Drives the activity's progress bar from page load progress: the bar is shown and updated while a
 * page loads and hidden once the reported progress reaches 100.
 */
package com.veltadex.zhixing.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient extends WebChromeClient {
  final BrowserActivity activity;

  BrowserChromeClient( BrowserActivity browserActivity ) {
    this.activity = browserActivity;
  }

  public final void onProgressChanged(WebView view, int progress) {
    // Progress of 100 or more hides the bar and returns early, so setProgress only ever receives
    // values below 100.
    if (progress >= 100) {
      this.activity.progressBar.setVisibility(View.GONE);
      return;
    }
    if (this.activity.progressBar.getVisibility() != View.VISIBLE)
      this.activity.progressBar.setVisibility(View.VISIBLE);
    this.activity.progressBar.setProgress(progress);
  }
}
