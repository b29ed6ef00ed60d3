/*
 * Forum counterpart of CommunityPrivateMessageWithUser: a list of ForumPrivateMessage plus the
 * inherited PrivateMessageWithUser flags; toString prints the list, then those flags.
 */
package com.veltadex.zhixing.model.bean.message;

import java.util.List;

public class ForumPrivateMessageWithUser extends PrivateMessageWithUser {

    private List<ForumPrivateMessage> messages;

    @Override
    public String toString() {
        return "ForumPrivateMessageWithUser{" + "messages=" + messages + "} " + super.toString();
    }

    public List<ForumPrivateMessage> getMessages() {

        return messages;

    }

    public void setMessages(List<ForumPrivateMessage> messages) {

        this.messages = messages;

    }

}
