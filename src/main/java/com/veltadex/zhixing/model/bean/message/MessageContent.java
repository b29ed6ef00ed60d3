/*
 * Base content of a message, holding only a text field; CommunityPostContent and
 * CommunityVoteContent extend it with a post or a vote.
 */
package com.veltadex.zhixing.model.bean.message;

public class MessageContent {
    private String content;

    @Override
    public String toString() {
        return "MessageContent{"
                + "content='" + content + '\''
                + '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
