/*
 * Hands a tap on the footer's reply bar to the handler registered as "ReplyHandler" in
 * HandlerRegistry, sending a Message with what 7887, obj 0 and an empty "data" string.
 */
package com.veltadex.zhixing.view.forum;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.veltadex.zhixing.util.HandlerRegistry;

final class ReplyClickListener implements View.OnClickListener {

    final PostDetailAdapter adapter;

    ReplyClickListener(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Message msg = new Message();
        msg.what = 7887;
        msg.obj = 0;
        Bundle data = new Bundle();
        data.putString("data", "");
        msg.setData(data);
        HandlerRegistry.getInstance().sendMessage(
                "ReplyHandler", msg);
    }
}
