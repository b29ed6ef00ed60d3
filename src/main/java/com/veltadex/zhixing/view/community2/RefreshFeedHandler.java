package com.veltadex.zhixing.view.community2;

import android.os.Message;
import com.veltadex.zhixing.core.messaging.MessageCallback;

/**
 * Reloads the feed on the "RefreshCommunity" message that a delete on the post detail sends.
 */
final class RefreshFeedHandler implements MessageCallback {

    final BaseFeedFragment target;

    RefreshFeedHandler(BaseFeedFragment target) {
        this.target = target;
    }

    @Override
    public void onMessage(Message message) {
        this.target.refresh();
    }

}
