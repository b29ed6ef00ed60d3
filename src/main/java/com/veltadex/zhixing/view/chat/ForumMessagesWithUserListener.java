package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.message.ForumPrivateMessageWithUser;
import com.veltadex.zhixing.model.bean.message.InfoMessage;
import com.veltadex.zhixing.model.bean.message.PrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles one page of a forum conversation, the same way MessagesResultListener handles a
 * community one: the first page replaces the list and later pages append older messages.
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
        // Every page refreshes both blacklist flags from the server, overriding any local toggle.
        this.fragment.detested = list.get(0).is_detested();
        this.fragment.blacklisted = list.get(0).is_detesting();
        this.fragment.updateBlacklistMenu();

        List<PrivateMessage> messages = new ArrayList<PrivateMessage>(list.get(0).getMessages());

        if (this.fragment.firstPage) {
            this.fragment.adapter.setMessages(messages);

            // Fewer than 20 messages on the first page means there are no older ones, so an info
            // line is added at the oldest end.
            if (messages.size() < 20) {
                addInfoMessage(R.string.info_message_send);
            }
        } else if (messages.size() == 0) {
            // An empty older page adds the info line instead, unless the list is empty too.
            if (this.fragment.adapter.getMessages().size() > 0) {
                addInfoMessage(-1);
            }
        } else {
            this.fragment.adapter.addMessages(messages, true);
        }

        // The tips are shown only with the first page, so paging does not repeat them.
        if (this.fragment.firstPage) {
            if (list.get(0).is_detested()) {
                this.fragment.adapter.showDetestedTip(true);
            }
            if (list.get(0).is_detesting()) {
                this.fragment.adapter.showDetestingTip(true);
            }
        }

        this.fragment.loading = false;
    }

    /**
     * The direction of the oldest message picks the text; defaultType is used when the list is
     * empty or the oldest row is neither "send" nor "receive" (-1 adds nothing then).
     */
    private void addInfoMessage(int defaultType) {
        List<PrivateMessage> oldMessages = this.fragment.adapter.getMessages();
        int infoType = defaultType;
        if (oldMessages.size() > 0) {
            PrivateMessage lastMessage = oldMessages.get(oldMessages.size() - 1);
            if (lastMessage.getDirection().equalsIgnoreCase("send"))
                infoType = R.string.info_message_send;
            if (lastMessage.getDirection().equalsIgnoreCase("receive"))
                infoType = R.string.info_message_start;
        }
        if (infoType != -1) {
            InfoMessage infoMessage = new InfoMessage.Builder(this.fragment.activity).content(infoType).build();
            // Replaces {#name} with the peer's nickname set in updateTitle.
            infoMessage.setContent(infoMessage.getContent().replace("{#name}", this.fragment.nickname));
            this.fragment.adapter.addMessages(Collections.singletonList(infoMessage), true);
        }
    }

    @Override // com.veltadex.zhixing.model.network.ResultListener
    public final void onError(int i, ZhiXingResponseError zhiXingResponseError) {
        ErrorHandler.getInstance().handleError(i, zhiXingResponseError);
        this.fragment.loading = false;
    }
}
