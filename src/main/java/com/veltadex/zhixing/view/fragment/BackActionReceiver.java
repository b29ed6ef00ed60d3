/*
 * Forwards each back-pressed or navigate-up broadcast it is registered for to
 * BaseFragment.dispatchAction, which picks navigateUp or goBack.
 */
package com.veltadex.zhixing.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BackActionReceiver extends BroadcastReceiver {

    final BaseFragment fragment;
    BackActionReceiver(BaseFragment base) {
        fragment = base;
    }
    @Override public final void onReceive(Context context, Intent intent) {
        fragment.dispatchAction(intent);
    }

}
