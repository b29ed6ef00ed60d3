/*
 * Copies the current network state into the owning ShakeFragment's networkAvailable flag on each
 * connectivity broadcast, and shows a short toast when a broadcast arrives while no network is
 * available.
 */
package com.veltadex.zhixing.view.fragment.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veltadex.zhixing.util.NetworkUtil;

public class ShakeFragment$NetStatusReceiver
        extends BroadcastReceiver {

    boolean wasConnected;
    final ShakeFragment fragment;

    public ShakeFragment$NetStatusReceiver(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            fragment.networkAvailable = true;
            // wasConnected only ever goes from false to true here; nothing in this receiver sets
            // it back.
            if (!wasConnected) {
                wasConnected = true;
            }
        } else {
            fragment.networkAvailable = false;
            Toast.makeText(context, "网络已断开", Toast.LENGTH_SHORT).show();
        }
    }
}
