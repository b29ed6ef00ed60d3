/*
 * Pairs a list of community private messages with the flags inherited from PrivateMessageWithUser;
 * toString prints the list, then those flags.
 */
package com.veltadex.zhixing.model.bean.message;

import java.util.List;

public class CommunityPrivateMessageWithUser extends PrivateMessageWithUser {

    private List<CommunityPrivateMessage> messages;

    @Override
    public String toString() {
        return "CommunityPrivateMessageWithUser{" + "messages=" + messages + "} " + super.toString();
    }

    public List<CommunityPrivateMessage> getMessages() {

        return messages;

    }

    public void setMessages(List<CommunityPrivateMessage> messages) {

        this.messages = messages;

    }

}
