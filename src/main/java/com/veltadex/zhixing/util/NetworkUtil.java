/*
 * Reports the device as online when either the Wi-Fi or the mobile network info says it is
 * connected.
 */
package com.veltadex.zhixing.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 畅连网络使用情况
 *
 */
public final class NetworkUtil {
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean mobile = false;
        // Mobile info can be null, and it then counts as not connected.
        if (ni != null)  mobile = ni.isConnected();
        return (wifi || mobile);
    }
}
