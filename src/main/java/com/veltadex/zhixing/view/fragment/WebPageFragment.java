/*
 * Base fragment that shows a web page in a WebView with a progress bar and pull-to-refresh.
 * setupViews calls loadPage, which installs the client from the createWebViewClient hook and a
 * WebProgressClient, then loads getUrl. Subclasses change the page or the client by overriding
 * these hooks.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.pm.ApplicationInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.ApiUrls;

/**
 * Default fragment for loading web pages
 */
public class WebPageFragment extends BaseFragment {

    protected WebView webView;
    protected ProgressBar progressBar;
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Computed once at class initialization, so later changes to what ApiUrls.getBaseUrl returns
     * do not reach it.
     */
    public static final String homeUrl = ApiUrls.getBaseUrl();

    @Override protected final int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override protected void setupViews() {
        // Find views
        webView = (WebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        // Matches WebView progress, which runs from 0 to 100.
        progressBar.setMax(100);

        // Load initial page
        loadPage();

        // Setup swipe layout
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
        // refreshLayout is assigned only after loadPage starts loading, which is why
        // WebProgressClient checks it for null.
        refreshLayout.setColorSchemeResources(
                R.color.accent_color, R.color.primary_color);
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
    }

    /**
     * Back presses step through the web history first and pop the fragment back stack only when
     * the WebView has no earlier page.
     */
    @Override protected void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.goBack();
        }
    }

    /**
     * Hook for subclasses that load a different start page.
     */
    protected String getUrl() {
        return homeUrl;
    }

    protected WebViewClient createWebViewClient() {
        return new WebPageClient(this);
    }

    /**
     * Receives every console message, because WebProgressClient hands each one here and reports it
     * handled. The default ignores them.
     */
    @SuppressWarnings ("UnusedParameters")
    protected void handleConsoleMessage(ConsoleMessage consoleMessage) {}

    protected void loadPage() {

        // Remote debugging follows the app's debuggable flag. The setting is static and covers
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(
                (webView.getContext().getApplicationInfo().flags
                        & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebViewClient wvClient = createWebViewClient();
        WebChromeClient wcClient = new WebProgressClient(this);
        webView.setWebViewClient(wvClient);
        webView.setWebChromeClient(wcClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(getUrl());
    }

}
