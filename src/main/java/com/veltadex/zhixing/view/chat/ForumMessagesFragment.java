/*
 * Does for forum messages what the community fragment does for community ones. refresh and
 * loadMore send first-page and next-page requests through one listener. The refreshing field
 * records which kind of request was sent last.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;

public final class ForumMessagesFragment extends BaseMessagesFragment {
    boolean refreshing = true;
    private ResultListener<ForumPrivateMessage> listener = new ForumMessagesLoadListener(this);

    @Override // com.veltadex.zhixing.view.chat.BaseMessagesFragment
    public final void refresh() {
        // The field is set before the request because the listener reads it to choose between
        // replacing and appending.
        this.refreshing = true;
        PrivateMessageManager.getInstance().loadForumMessages(this.refreshing, this.listener);
    }

    @Override // com.veltadex.zhixing.view.chat.BaseMessagesFragment
    public final void loadMore() {
        this.refreshing = false;
        PrivateMessageManager.getInstance().loadForumMessages(this.refreshing, this.listener);
    }
}
