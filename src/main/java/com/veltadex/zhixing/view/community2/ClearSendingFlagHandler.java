/*
 * Message callback that clears the target feed fragment's sending flag whenever any message
 * arrives, without reading the message.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class ClearSendingFlagHandler implements MessageCallback {

    final BaseFeedFragment target;

    ClearSendingFlagHandler(BaseFeedFragment target) {
        this.target = target;
    }

    @Override
    public void onMessage(Message message) {
        this.target.sending = false;
    }

}
