/*
 * Mirrors a post's JSON object field by field, with getters and setters only. The four list
 * getters never return null, because each replaces a null list with a new empty one and keeps it,
 * so callers can iterate or add without checks. A list handed to a setter is stored as the same
 * reference, so later changes the caller makes to it show in the post.
 */
package com.veltadex.zhixing.model.forum;

import java.util.ArrayList;
import java.util.List;

/**
 * One forum post as the server sends it. Field names are the JSON keys (Gson fills them). The lists
 * start empty because the plain post endpoints send no replies, topics or tags; equals is identity.
 */
public class Post {
    private long id;
    private String title;
    private String content;
    private UserAuthor user_author;
    /**
     * The dates stay as the server's strings; nothing here parses, formats or compares them.
     */
    private String date_created;
    private String date_recommended;
    private String date_last_replied;
    /**
     * Taken from the server rather than counted from replies, which the plain endpoints leave
     * empty, so it can be larger than getReplies().size().
     */
    private int reply_count;
    private boolean is_stick;
    private boolean is_favorite;
    private int board_id;
    private String url;
    /**
     * Set here for new instances, but a setter call with null can still clear it; getReplies
     * repairs that on the next read.
     */
    private List<Reply> replies = new ArrayList<Reply>();
    private List<Topic> topics = new ArrayList<Topic>();
    private List<Tag> tags = new ArrayList<Tag>();
    /**
     * Declared as ArrayList, unlike the other lists, so its getter and setter use that concrete
     * type.
     */
    private ArrayList<Post> recommend_post = new ArrayList<Post>();
    /**
     * Local flag: the post was already shown as a push notification. Never sent by the server;
     * kept in the push_task cache.
     */
    private boolean pushed;

    /**
     * Explicit no-argument constructor, so field initialisers run for every instance created
     * through it and the lists start empty rather than null.
     */
    public Post() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDate_recommended() {
        return date_recommended;
    }

    public void setDate_recommended(String date_recommended) {
        this.date_recommended = date_recommended;
    }

    public String getDate_last_replied() {
        return date_last_replied;
    }

    public void setDate_last_replied(String date_last_replied) {
        this.date_last_replied = date_last_replied;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public boolean isIs_stick() {
        return is_stick;
    }

    public void setIs_stick(boolean is_stick) {
        this.is_stick = is_stick;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getBoard_id() {
        return board_id;
    }

    public void setBoard_id(int board_id) {
        this.board_id = board_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Reply> getReplies() {
        // The new list is stored in the field, so repeated calls return the same list and anything
        // added through it stays on the post.
        if (replies == null) {
            replies = new ArrayList<Reply>();
        }
        return replies;
    }

    /**
     * Stores the reference as given, null included; getReplies turns a null into a fresh empty
     * list.
     */
    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public List<Topic> getTopics() {
        if (topics == null) {
            topics = new ArrayList<Topic>();
        }
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Tag> getTags() {
        if (tags == null) {
            tags = new ArrayList<Tag>();
        }
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public ArrayList<Post> getRecommend_post() {
        if (recommend_post == null) {
            recommend_post = new ArrayList<Post>();
        }
        return recommend_post;
    }

    public void setRecommend_post(ArrayList<Post> recommend_post) {
        this.recommend_post = recommend_post;
    }

    public boolean isPushed() {
        return pushed;
    }

    public void setIsPushed(boolean pushed) {
        this.pushed = pushed;
    }
}
