/*
 * Completes a community message sent by SendClickListener. On success the local placeholder is
 * replaced by the server copy, and the attached feed is cleared so later messages go out as plain
 * text.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CommunityMessageListener implements ResultListener<CommunityPrivateMessage> {
    final SendClickListener host;

    final CommunityPrivateMessage message;


    CommunityMessageListener(SendClickListener host, CommunityPrivateMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onResult(List<CommunityPrivateMessage> result) {
        // With feed null, the next send gets c_type text.
        host.fragment.feed = null;
        host.fragment.loading = false;
        // Swaps the placeholder, which has a negative id, for result.get(0), so the result must
        // hold at least one element.
        host.fragment.adapter.replaceMessage(message, result.get(0));
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {
        // On error the placeholder stays in the list; only loading is cleared, so the user can
        // send again.
        host.fragment.loading = false;
    }
}
