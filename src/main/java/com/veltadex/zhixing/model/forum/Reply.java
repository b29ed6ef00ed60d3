/*
 * Bean for one reply as parsed from JSON, made only of getters and setters with no defaults beyond
 * Java's, so unset strings and the author are null and numbers are 0.
 */
package com.veltadex.zhixing.model.forum;

/**
 * One reply (floor) of a forum post. Field names are the JSON keys (Gson fills them). id is an int
 * because it travels boxed as an Integer in handler messages.
 */
public class Reply {
    private int id;
    /**
     * An int, while Post.id is a long; comparing the two widens this value without loss.
     */
    private int post_id;
    /**
     * The floor as the server sends it; nothing here derives it from a reply's position in a list.
     */
    private int floor;
    private String content;
    /**
     * The same forum UserAuthor type that Post uses, so one author view can serve posts and
     * replies.
     */
    private UserAuthor user_author;
    private String date_created;
    /**
     * Text of the reply this one answers, empty or null when it answers the post.
     */
    private String referred_reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserAuthor getUser_author() {
        return user_author;
    }

    public void setUser_author(UserAuthor user_author) {
        this.user_author = user_author;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getReferred_reply() {
        return referred_reply;
    }

    public void setReferred_reply(String referred_reply) {
        this.referred_reply = referred_reply;
    }
}
