/*
 * Reloads the WebView on pull-to-refresh; WebProgressClient stops the spinner once progress
 * reaches 100.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

final class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WebPageFragment page;

    WebRefreshListener(WebPageFragment web) {
        page = web;
    }

    @Override public final void onRefresh() {
        if (page.webView != null)
            page.webView.reload();
    }
}
