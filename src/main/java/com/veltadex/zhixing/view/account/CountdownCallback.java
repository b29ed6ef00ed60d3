/*
 * Runs the send-code button's countdown from messages whose arg1 holds the seconds left: at zero
 * it restores the button, otherwise it shows the count and reposts.
 */
package com.veltadex.zhixing.view.account;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class CountdownCallback implements MessageCallback {

    final RegisterFragment owner;

    @Override
    public final void onMessage(final Message message) {
        final int seconds = message.arg1;
        if (seconds == 0) {
            owner.sendCodeButton.setText("发送验证码");
            owner.sendCodeButton.setEnabled(true);
        } else {
            owner.sendCodeButton.setText(seconds + "秒后重新发送");
            final Message msg = new Message();
            msg.arg1 = seconds - 1;
            // Copying the incoming what sends the follow-up to this same callback, so a start of
            // 60 shows 60 down to 1 one second apart and then resets.
            msg.what = message.what;
            owner.callbackManager.sendMessageDelayed(msg, 1000L);
        }
    }

    CountdownCallback(final RegisterFragment owner) {
        this.owner = owner;
    }
}
