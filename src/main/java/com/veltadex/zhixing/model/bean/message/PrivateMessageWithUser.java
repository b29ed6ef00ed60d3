/*
 * Base for a conversation with another user, holding three flags: is_detested, is_detesting and
 * whether that user accepts messages. All three default to false and are read and written through
 * plain accessors; the community and forum variants add their message lists on top.
 */
package com.veltadex.zhixing.model.bean.message;

public class PrivateMessageWithUser {
    private boolean is_detested;
    private boolean is_detesting;
    private boolean user_another_enable_message;

    @Override
    public String toString() {
        return "PrivateMessageWithUser{"
                + "is_detested=" + is_detested
                + ", is_detesting=" + is_detesting
                + ", user_another_enable_message=" + user_another_enable_message
                + '}';
    }

    public boolean is_detested() {
        return is_detested;
    }

    public void setIs_detested(boolean is_detested) {
        this.is_detested = is_detested;
    }

    public boolean is_detesting() {
        return is_detesting;
    }

    public void setIs_detesting(boolean is_detesting) {
        this.is_detesting = is_detesting;
    }

    /**
     * False until set, so a freshly built object reads as messages not enabled.
     */
    public boolean isUser_another_enable_message() {
        return user_another_enable_message;
    }

    public void setUser_another_enable_message(boolean user_another_enable_message) {
        this.user_another_enable_message = user_another_enable_message;
    }
}
