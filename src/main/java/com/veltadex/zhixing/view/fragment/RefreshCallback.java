/*
 * Message callback that setupViews registers under 22551. Every message it receives makes the
 * fragment run hideActionBar, which refreshes the calendar view and, while the slide list is
 * showing, its record list.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class RefreshCallback implements MessageCallback {
    final StatisticsFragment fragment;

    RefreshCallback(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(Message message) {
        fragment.hideActionBar();
    }
}
