/*
 * Private message on the forum side, identifying both parties by ukey strings and UserAuthor
 * records instead of community members, plus the message text. Unlike CommunityPrivateMessage it
 * has no content type or cleanup step; every method is a plain accessor, and the fields are
 * protected so subclasses can reach them directly.
 */
package com.veltadex.zhixing.model.bean.message;

import com.veltadex.zhixing.model.forum.UserAuthor;

public class ForumPrivateMessage extends PrivateMessage {

    protected String ukey_another;
    protected String ukey_owner;
    protected UserAuthor user_another;
    protected UserAuthor user_owner;
    protected String content;

    /**
     * Prints ukey_owner before ukey_another, the reverse of the field order, then the
     * PrivateMessage part.
     */
    @Override
    public String toString() {
        return "ForumPrivateMessage{" + "ukey_owner='" + ukey_owner + '\'' + ", ukey_another='" + ukey_another + '\''
                + ", user_another=" + user_another + ", user_owner=" + user_owner + ", content='" + content + '\''
                + "} " + super.toString();
    }

    public String getContent() {

        return content;

    }

    public void setContent(String content) {

        this.content = content;

    }

    public String getUkey_owner() {

        return ukey_owner;

    }

    public void setUkey_owner(String ukey_owner) {

        this.ukey_owner = ukey_owner;

    }

    public String getUkey_another() {

        return ukey_another;

    }

    public void setUkey_another(String ukey_another) {

        this.ukey_another = ukey_another;

    }

    public UserAuthor getUser_another() {

        return user_another;

    }

    public void setUser_another(UserAuthor user_another) {

        this.user_another = user_another;

    }

    public UserAuthor getUser_owner() {

        return user_owner;

    }

    public void setUser_owner(UserAuthor user_owner) {

        this.user_owner = user_owner;

    }

}
