/*
 * Drives the WebPageFragment's progress bar and refresh spinner from load progress. It also
 * forwards console messages to the fragment's hook and copies received titles into the action bar.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

    final WebPageFragment page;

    WebProgressClient(WebPageFragment fragment) {
        page = fragment;
    }

    @Override public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 both indicators stop. Below 100 the bar is shown again if hidden, so progress 35
        // shows the bar at 35 of its maximum of 100.
        if (newProgress >= 100) {
            page.progressBar.setVisibility(View.GONE);
            if (page.refreshLayout != null) {
                page.refreshLayout.setRefreshing(false);
            }
        } else {
            if (page.progressBar.getVisibility() != View.VISIBLE) {
                page.progressBar.setVisibility(View.VISIBLE);
            }
            page.progressBar.setProgress(newProgress);
        }
    }

    @Override public final boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
        page.handleConsoleMessage(consoleMessage);
        // Returning true marks the message as handled by the app.
        return true;
    }

    @Override public final void onReceivedTitle(WebView view, String title) {
        page.setTitle(title);
    }
}
