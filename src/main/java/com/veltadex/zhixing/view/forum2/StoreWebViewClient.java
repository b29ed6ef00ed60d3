/*
 * Decides where each link in the store web view goes. A sign-in success URL swaps in the login
 * fragment. URLs with the API base's scheme and host load in place and are stored as currentUrl,
 * and anything else goes to an outside app through ACTION_VIEW. Page start also updates
 * currentUrl, and page finish copies the page title into the fragment title.
 */
package com.veltadex.zhixing.view.forum2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.account.LoginFragment;

final class StoreWebViewClient
extends
WebViewClient
{

    /**
     * Attributes
     */

    // `Fields`
    final WebStoreFragment fragment;

    StoreWebViewClient(WebStoreFragment fragment)
    {
        // `Fields`
        this.fragment = fragment;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Logger.info(fragment, url);
        // Intercept specific URL
        if (url.contains("/auth/signin/?success=success")) {
            fragment.replaceContent(new LoginFragment(), true);
        }
        else if (isStoreUrl(url)) {
            fragment.currentUrl = url;
            view.loadUrl(url);
        }
        else {
            // Open other sites outside the store page
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            catch (ActivityNotFoundException e) {
                // With no app able to open the URL, it is only logged and the web view stays where
                // it is.
                Logger.info(fragment, "no activity for >> " + url);
            }
        }
        // Returning true stops the WebView from loading the URL on its own, since each branch
        // above has handled it.
        return true;
    }

    /**
     * Compares only scheme and host, both case-insensitively, and ignores port and path. A host
     * differing only in letter case still matches, while an http target against an https base does
     * not. A target without a host, such as a mailto URL, never matches, because
     * equalsIgnoreCase(null) is false.
     */
    private static boolean isStoreUrl(String url)
    {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(ApiUrls.getBaseUrl());
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        // Set title when load page
        fragment.setTitle(view.getTitle());
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        fragment.currentUrl = url;
    }

}
