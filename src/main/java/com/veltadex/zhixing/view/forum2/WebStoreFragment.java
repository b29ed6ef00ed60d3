/*
 * Web page fragment for the store at the API base URL plus the market goods path. It writes
 * cookies for the base URL before its views are set up, and again in onExitAnimationEnd, which
 * then reloads the page. Those cookies are a client marker, a default session, the user's gender
 * when known, and the access token and user key when logged in. StoreWebViewClient keeps
 * currentUrl up to date, and back and up navigation read it. The page also gets a JavaScript
 * interface named "Android", swipe refresh is turned off, and a sign-in menu item is added.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.config.ApiUrls;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.model.forum.WebInterface;
import com.veltadex.zhixing.util.KeyboardUtils;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.fragment.WebPageFragment;

import java.util.HashMap;
import java.util.Map;

public final class WebStoreFragment extends WebPageFragment
{

    /**
     * Attributes
     */

    // `Other`
    private String baseUrl;
    /**
     * Starts at the base URL and is overwritten by StoreWebViewClient on each page start and
     * in-store link. goBack reads it.
     */
    String currentUrl;

    public WebStoreFragment()
    {
        // `Other`
        baseUrl = ApiUrls.getBaseUrl() + "/market/goods/";
        currentUrl = baseUrl;
    }

    /**
     * Methods
     */

    // `Overrides`
    @Override
    protected final String getUrl()
    {
        return baseUrl;
    }

    @Override
    protected final void setupViews()
    {
        // Set cookies before the page loads
        setupCookies();

        super.setupViews();

        // Not support swipe-refresh
        refreshLayout.setEnabled(false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.web_store, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;

        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.view_action_sign_in) {
            // The sign-in item swaps in SignInNotifyFragment and reports the click as handled.
            // Other items use the base class's result.
            replaceContent(new SignInNotifyFragment(), true);
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected final void navigateUp()
    {
        // Up uses the same rule as back.
        goBack();
    }

    @Override
    protected final void goBack()
    {
        // Use custom back behavior for WebStoreFragment
        if (currentUrl.contains("nav=nav")) {
            // A currentUrl containing "nav=nav" hides the keyboard and pops this fragment off the
            // back stack. Any other page lets the base class handle back.
            KeyboardUtils.hideKeyboard(activity);
            activity.getSupportFragmentManager().popBackStack();
        }
        else {
            super.goBack();
        }
    }

    @Override
    protected final void onExitAnimationEnd()
    {
        // The check skips the cookie refresh and reload when no web view exists.
        if (webView != null) {
            // Refresh cookies
            setupCookies();

            // Reload
            webView.reload();
        }
    }

    @Override
    protected final WebViewClient createWebViewClient()
    {
        return new StoreWebViewClient(this);
    }

    @Override
    protected final void handleConsoleMessage(ConsoleMessage consoleMessage)
    {
        Logger.info(this, "on console message : "
                + consoleMessage.messageLevel().name() + " >> "
                + consoleMessage.message());
    }

    @Override
    protected final void loadPage()
    {
        // Expose the JavaScript bridge
        webView.addJavascriptInterface(new WebInterface(activity), "Android");

        // The interface is added before the base class loads the page, so the first page load can
        // already reach it.
        super.loadPage();
    }

    private void setupCookies()
    {
        // createInstance must run before the getInstance().sync() call at the end.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookie = CookieManager.getInstance();
        // Custom cookies
        Map<String, String> cookieEntries = new HashMap<>();
        // Client specifier
        cookieEntries
                .put("Zhixing-Media", "android");
        // Default session
        cookieEntries
                .put("session", "session#not_exists#");
        // The gender cookie uses the enum constant's name in lower case and is left out when
        // gender is null.
        if (AccountManager.getInstance().getUser().gender != null) {
            cookieEntries.put("Zhixing-Gender", AccountManager
                    .getInstance().getUser().gender.name().toLowerCase());
        }
        if (AccountManager.getInstance().isLogin()) {
            cookieEntries.put("_sex_23901_access_token", AccountManager
                    .getInstance().getAccessToken());
            cookieEntries
                    .put("_sex_23901_ukey", AccountManager.getInstance()
                            .getUser().getUkey());
        }

        // Each entry becomes its own "name=value" cookie on the base URL, so the HashMap's
        // iteration order does not matter.
        for (Map.Entry<String, String> entry : cookieEntries.entrySet()) {
            String cookieValue = entry.getKey() + "=" + entry.getValue();
            cookie.setCookie(ApiUrls.getBaseUrl(), cookieValue);
        }
        // Flushes the cookies just set.
        CookieSyncManager.getInstance().sync();
        Logger.info(this, "cookies set for >> " + ApiUrls.getBaseUrl());
    }

}
