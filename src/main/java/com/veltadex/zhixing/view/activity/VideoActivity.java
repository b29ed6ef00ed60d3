package com.veltadex.zhixing.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.DeviceInfo;
import com.veltadex.zhixing.config.StoragePaths;

/**
 * Plays a video link. With action "action_webview" the "url" extra is a web page with an embedded
 * (HTML5) player, shown in a WebView whose full-screen view goes into webContainer; any other
 * intent plays the "url" extra (or the intent's data) directly in a VideoView.
 */
public class VideoActivity extends ActionBarActivity {
  DeviceInfo appSettings;
  /** The WebView's full-screen custom view while one is shown, else null. */
  View placeholderView;
  ViewGroup webContainer;
  View videoContainer;
  private WebView webView;
  private VideoChromeClient chromeClient;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video);
    appSettings = StoragePaths.getInstance().getDeviceInfo();
    if (appSettings == null)
      appSettings = new DeviceInfo(this);
    webContainer = (ViewGroup) findViewById(R.id.fullscreen_custom_content);
    videoContainer = findViewById(R.id.main_content);
    webView = (WebView) findViewById(R.id.webview_player);
    VideoView videoView = (VideoView) findViewById(R.id.videoView);

    String url = getIntent().getStringExtra("url");
    if (url == null && getIntent().getData() != null)
      url = getIntent().getData().toString();
    if ("action_webview".equals(getIntent().getAction())) {
      videoView.setVisibility(View.GONE);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setDomStorageEnabled(true);
      webView.setWebViewClient(new VideoWebViewClient(this));
      chromeClient = new VideoChromeClient(this);
      webView.setWebChromeClient(chromeClient);
      if (url != null)
        webView.loadUrl(url);
    } else {
      webView.setVisibility(View.GONE);
      videoView.setMediaController(new MediaController(this));
      videoView.setOnPreparedListener(new VideoPreparedListener(this));
      videoView.setOnErrorListener(new VideoErrorListener(this));
      if (url != null) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (placeholderView != null && chromeClient != null)
      chromeClient.onHideCustomView();
    else if (webView.getVisibility() == View.VISIBLE && webView.canGoBack())
      webView.goBack();
    else
      super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    webView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    webView.onResume();
  }

  @Override
  protected void onDestroy() {
    webView.destroy();
    super.onDestroy();
  }
}
