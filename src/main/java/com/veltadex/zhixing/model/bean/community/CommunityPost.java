/*
 * Post bean layered on CommunityFeed that adds text and image content, reply and like counts, two
 * current-user flags, pin state with its date, and the author's key and member object. toString
 * appends the parent's toString after its own fields.
 */
package com.veltadex.zhixing.model.bean.community;

public class CommunityPost extends CommunityFeed {

    private String content;
    /**
     * Both current-user flags default to false until set.
     */
    private boolean current_user_has_replied;
    private boolean current_user_has_liked;
    /**
     * date_is_stick and date_last_replied are unparsed strings.
     */
    private String date_is_stick;
    private String date_last_replied;
    /**
     * ukey_author holds only a key string; the author's member object is in user_tribe.
     */
    private String ukey_author;
    private String image;

    @Override
    public String toString() {
        // Ends with super.toString(), so the CommunityFeed fields print after this class's fields.
        return "CommunityPost{" +
                "content='" + content + '\'' +
                ", date_last_replied='" + date_last_replied + '\'' +
                ", image='" + image + '\'' +
                ", reply_count=" + reply_count +
                ", ukey_author='" + ukey_author + '\'' +
                ", user_tribe=" + user_tribe +
                ", current_user_has_replied=" + current_user_has_replied +
                ", current_user_has_liked=" + current_user_has_liked +
                ", likings_count=" + likings_count +
                ", posts_count=" + posts_count +
                ", is_stick=" + is_stick +
                ", date_is_stick='" + date_is_stick + '\'' +
                "} " + super.toString();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCurrent_user_has_liked() {
        return current_user_has_liked;
    }

    public void setCurrent_user_has_liked(boolean current_user_has_liked) {
        this.current_user_has_liked = current_user_has_liked;
    }

    public boolean isCurrent_user_has_replied() {
        return current_user_has_replied;
    }

    public void setCurrent_user_has_replied(boolean current_user_has_replied) {
        this.current_user_has_replied = current_user_has_replied;
    }

    /**
     * The counts are plain ints with no lower bound enforced by their setters.
     */
    private int reply_count;
    private int likings_count;
    private int posts_count;
    /**
     * The pin flag's getter is named is_stick(), and setIs_stick writes it.
     */
    private boolean is_stick;
    /**
     * user_tribe is private to this class and set only through its own accessors.
     */
    private CommunityMember user_tribe;

    public String getDate_is_stick() {
        return date_is_stick;
    }

    public void setDate_is_stick(String date_is_stick) {
        this.date_is_stick = date_is_stick;
    }

    public String getDate_last_replied() {
        return date_last_replied;
    }

    public void setDate_last_replied(String date_last_replied) {
        this.date_last_replied = date_last_replied;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean is_stick() {
        return is_stick;
    }

    public void setIs_stick(boolean is_stick) {
        this.is_stick = is_stick;
    }

    public int getLikings_count() {
        return likings_count;
    }

    public void setLikings_count(int likings_count) {
        this.likings_count = likings_count;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getUkey_author() {
        return ukey_author;
    }

    public void setUkey_author(String ukey_author) {
        this.ukey_author = ukey_author;
    }

    public CommunityMember getUser_tribe() {
        return user_tribe;
    }

    public void setUser_tribe(CommunityMember user_tribe) {
        this.user_tribe = user_tribe;
    }
}
