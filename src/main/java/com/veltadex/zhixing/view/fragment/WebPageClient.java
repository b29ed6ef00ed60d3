/*
 * Keeps link navigation inside the same WebView and sets the fragment title from the document
 * title of each finished page.
 */
package com.veltadex.zhixing.view.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    final WebPageFragment page;

    WebPageClient(WebPageFragment fragment) {
        page = fragment;
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the load is already handled.
        return true;
    }

    @Override public final void onPageFinished(WebView view, String url) {
        page.setTitle(view.getTitle());
    }

}
