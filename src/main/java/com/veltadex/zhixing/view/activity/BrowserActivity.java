/*
 * Loads the given URL in a WebView with JavaScript and DOM storage turned on, and routes page and
 * progress events to BrowserWebViewClient and BrowserChromeClient, which are both handed this
 * activity.
 */
package com.veltadex.zhixing.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veltadex.zhixing.R;

/**
 * In-app browser. Extras: "url" (the page to open) and "destroy_url" (the activity closes itself
 * once a page with exactly this URL has finished loading).
 */
public class BrowserActivity extends ActionBarActivity {
  ProgressBar progressBar;
  ActionBar actionBar;
  String destroyUrl;
  private WebView webView;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_browser);
    actionBar = getSupportActionBar();
    if (actionBar != null)
      actionBar.setDisplayHomeAsUpEnabled(true);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    // A maximum of 100 matches WebView load progress, which runs from 0 to 100.
    progressBar.setMax(100);
    webView = (WebView) findViewById(R.id.webView);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new BrowserWebViewClient(this));
    webView.setWebChromeClient(new BrowserChromeClient(this));
    destroyUrl = getIntent().getStringExtra("destroy_url");
    String url = getIntent().getStringExtra("url");
    // With no url extra nothing loads and the page stays blank.
    if (url != null)
      webView.loadUrl(url);
  }

  @Override
  public boolean onOptionsItemSelected( MenuItem item ) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back walks the WebView history first and leaves the activity only when no history is left.
    if (webView.canGoBack())
      webView.goBack();
    else
      super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Frees the WebView's resources; the view must not be used after this call.
    webView.destroy();
    super.onDestroy();
  }
}
