/*
 * Completes a forum message sent by SendClickListener: it replaces the local placeholder with the
 * server's copy and clears the loading flag so further sends are allowed.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ForumMessageListener implements ResultListener<ForumPrivateMessage> {
    final SendClickListener host;
    final ForumPrivateMessage message;

    ForumMessageListener(SendClickListener host, ForumPrivateMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onResult(List<ForumPrivateMessage> result) {
        // Cleared on both paths because SendClickListener refuses to send while loading is true.
        host.fragment.loading = false;
        // Expects the saved message as the first element of result.
        host.fragment.adapter.replaceMessage(message, result.get(0));
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {
        host.fragment.loading = false;
    }
}
