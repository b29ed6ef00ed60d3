package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessageWithUser;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the first element of a forum private-message result to the fragment: the two block
 * flags, the message list, and the status view once it is ready.
 */
final class ForumMessagesWithUserListener implements ResultListener<ForumPrivateMessageWithUser> {
    final PrivateMessageFragment fragment;

    ForumMessagesWithUserListener(PrivateMessageFragment privateMessageFragment) {
        this.fragment = privateMessageFragment;
    }

    /**
     * The list must hold at least one element, because an empty list throws at list.get(0). Only
     * the first element is read.
     */
    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onResult(List<ForumPrivateMessageWithUser> list) {
        boolean isDetesting = false;
        this.fragment.detested = list.get(0).is_detested();
        PrivateMessageFragment privateMessageFragment = this.fragment;
        if (list.get(0).is_detesting()) {
            isDetesting = true;
        }
        privateMessageFragment.detesting = isDetesting;
        this.fragment.hideActionBar();
        PrivateMessageFragment.setMessages(this.fragment, new ArrayList(list.get(0).getMessages()));
        // Flags reach the status view only when statusViewReady is set, and only true values are
        // pushed. Otherwise they live solely in the fragment fields.
        if (this.fragment.statusViewReady) {
            if (list.get(0).is_detested()) {
                this.fragment.statusView.setDetested(true);
            }
            if (list.get(0).is_detesting()) {
                this.fragment.statusView.setDetesting(true);
            }
        }
        this.fragment.loading = false;
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onError(int i, ZhiXingResponseError zhiXingResponseError) {
        ErrorHandler.getInstance().handleError(i, zhiXingResponseError);
        this.fragment.loading = false;
    }
}
