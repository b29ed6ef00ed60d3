/*
 * Supplies the community messages to the base list. refresh requests the first page and loadMore
 * requests the next one, and both use one shared listener. The refreshing field tells that
 * listener whether the last request should replace or extend the adapter's list.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.core.message.PrivateMessageManager;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;

public final class CommunityMessagesFragment extends BaseMessagesFragment {
    /**
     * Starts true, matching the refresh that setupViews makes first.
     */
    boolean refreshing = true;
    private ResultListener<CommunityPrivateMessage> listener = new CommunityMessagesLoadListener(this);

    @Override // com.veltadex.zhixing.view.chat.BaseMessagesFragment
    public final void refresh() {
        // The field is set before the request so the listener reads the right mode when the answer
        // arrives.
        this.refreshing = true;
        PrivateMessageManager.getInstance().loadCommunityMessages(this.refreshing, this.listener);
    }

    @Override // com.veltadex.zhixing.view.chat.BaseMessagesFragment
    public final void loadMore() {
        this.refreshing = false;
        PrivateMessageManager.getInstance().loadCommunityMessages(this.refreshing, this.listener);
    }
}
