/*
 * Turns a page of community chat from the server into the chat list. It first copies the two
 * blacklist flags into the fragment and updates the menu. It then replaces the list for the first
 * page, or appends an older page. When the first page is short, or an older page comes back empty,
 * it adds an info line naming the peer. On the first page it also shows the detested and detesting
 * tips, and loading is cleared on success and on error.
 */
package com.veltadex.zhixing.view.chat;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.message.CommunityPrivateMessageWithUser;
import com.veltadex.zhixing.model.bean.message.InfoMessage;
import com.veltadex.zhixing.model.bean.message.PrivateMessage;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MessagesResultListener implements ResultListener<CommunityPrivateMessageWithUser> {
    final PrivateMessageFragment fragment;

    MessagesResultListener(PrivateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<CommunityPrivateMessageWithUser> result) {
        // Only the first element of result is read, so the list must hold at least one.
        fragment.detested = result.get(0).is_detested();
        fragment.blacklisted = result.get(0).is_detesting();
        fragment.updateBlacklistMenu();

        // ArrayList's constructor copies the list, so the adapter can change it without touching
        // the response object.
        List<PrivateMessage> messages = new ArrayList<>(result.get(0).getMessages());

        if (fragment.firstPage) {
            fragment.adapter.setMessages(messages);

            // Fewer than 20 messages counts as the whole history: 7 messages get an info line,
            // while 20 or more do not.
            if (messages.size() < 20) {
                // Read back after setMessages, so the last entry is the last message just set.
                List<PrivateMessage> oldMessages = fragment.adapter.getMessages();
                // Kept as the default when the list is empty or the last direction is neither send
                // nor receive.
                int infoType = R.string.info_message_send;

                if (oldMessages.size() > 0) {
                    PrivateMessage lastMessage = oldMessages.get(oldMessages.size() - 1);
                    // A last message the user sent gives info_message_send, and a received one
                    // gives info_message_start; getDirection must not be null here.
                    if (lastMessage.getDirection().equalsIgnoreCase("send"))
                        infoType = R.string.info_message_send;
                    if (lastMessage.getDirection().equalsIgnoreCase("receive"))
                        infoType = R.string.info_message_start;
                }

                InfoMessage infoMessage = new InfoMessage.Builder(fragment.activity).content(infoType).build();
                // Replaces {#name} with the peer's nickname set in updateTitle.
                infoMessage.setContent(infoMessage.getContent().replace("{#name}", fragment.nickname));
                // Passes true, as appended older pages do below, whereas sent messages pass false.
                fragment.adapter.addMessages(Collections.singletonList(infoMessage), true);
            }
        } else {
            List<PrivateMessage> oldMessages = fragment.adapter.getMessages();
            // An empty older page after existing messages gets an info line instead of new rows.
            if (messages.size() == 0 && oldMessages.size() > 0) {
                PrivateMessage lastMessage = oldMessages.get(oldMessages.size() - 1);
                // -1 means no direction matched, so no info line is added.
                int infoType = -1;

                if (lastMessage.getDirection().equalsIgnoreCase("send"))
                    infoType = R.string.info_message_send;

                if (lastMessage.getDirection().equalsIgnoreCase("receive"))
                    infoType = R.string.info_message_start;

                if (infoType != -1) {
                    InfoMessage infoMessage = new InfoMessage.Builder(fragment.activity).content(infoType).build();
                    infoMessage.setContent(infoMessage.getContent().replace("{#name}", fragment.nickname));
                    fragment.adapter.addMessages(Collections.singletonList(infoMessage), true);
                }
            } else
                fragment.adapter.addMessages(messages, true);
        }

        // The tips appear only for the first page, so paging back does not show them again.
        if (fragment.firstPage) {
            if (result.get(0).is_detested()) {
                fragment.adapter.showDetestedTip(true);
            }

            if (result.get(0).is_detesting()) {
                fragment.adapter.showDetestingTip(true);
            }
        }

        // Cleared last, so the scroll listener and the send button are unblocked only after the
        // list is updated.
        fragment.loading = false;
    }

    @Override
    public void onError(int code, ZhiXingResponseError error) {
        // Errors go to the shared handler; clearing loading lets the next scroll stop try again.
        ErrorHandler.getInstance().handleError(code, error);
        fragment.loading = false;
    }
}
