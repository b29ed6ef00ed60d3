/*
 * Builds chat rows made locally, never by the server. The constructor fixes direction, and the
 * Builder turns a string resource into content. Such rows carry no id, so under
 * PrivateMessage.equals each is equal only to itself.
 */
package com.veltadex.zhixing.model.bean.message;

import android.content.Context;

/**
 * A local info line in a chat (loading, no more messages, conversation start, blacklist tips).
 * Its direction is always "info".
 */
public class InfoMessage extends PrivateMessage {

    protected String content;

    public InfoMessage() {
        // Set in the constructor, so every instance built through it, the Builder's included, is
        // an info row.
        direction = DIRECTION_INFO;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "InfoMessage{" + "content='" + content + '\'' + "} " + super.toString();
    }

    public static class Builder {

        /**
         * Used only to resolve the string in content(int).
         */
        private final Context context;
        private String content;

        public Builder(Context context) {
            this.context = context;
        }

        /** Takes the text from a string resource. */
        public Builder content(int stringResId) {
            this.content = context.getString(stringResId);
            return this;
        }

        public InfoMessage build() {
            InfoMessage message = new InfoMessage();
            // Without a content call the message is built with null content.
            message.setContent(content);
            return message;
        }
    }
}
