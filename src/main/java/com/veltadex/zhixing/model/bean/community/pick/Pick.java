/*
 * Carries one pick-type community post: author and owner names, title, content, link, source,
 * images and headline image, like count, the current user's like and reply state, a single reply
 * and the poster's community membership. It extends CommunityFeed, whose own fields appear only
 * through super.toString at the end of toString. Every accessor reads or writes one field with no
 * checks, so nulls, empty strings and any int pass through unchanged.
 */
package com.veltadex.zhixing.model.bean.community.pick;

import com.veltadex.zhixing.model.bean.community.CommunityFeed;
import com.veltadex.zhixing.model.bean.community.CommunityMember;

import java.util.Arrays;

public class Pick extends CommunityFeed {

    private String author;
    private String content;
    private boolean current_user_has_liked;
    private boolean current_user_has_replied;
    private String date_last_replied;
    private String headline_img;
    /**
     * Null stays null; toString prints it through Arrays.toString, which gives "null" for a null
     * array and "[a, b]" otherwise.
     */
    private String[] images;
    /**
     * No lower bound is enforced; setLikings_count stores any int, negative included.
     */
    private int likings_count;
    private String link;
    private int member_id;
    private String owner_name;
    private PickReply replies; //帖子回复最多1条
    private String source;
    private String title;
    /**
     * Same CommunityMember type that Vote uses for its poster and private messages use for both
     * parties.
     */
    private CommunityMember user_tribe;

    /**
     * Strings are wrapped in single quotes and the order differs from the declaration order; the
     * CommunityFeed part comes last after a space.
     */
    @Override
    public String toString() {
        return "Pick{" + "author='" + author + '\''
                + ", date_last_replied='" + date_last_replied + '\'' + ", user_tribe=" + user_tribe
                + ", owner_name='" + owner_name + '\'' + ", current_user_has_liked=" + current_user_has_liked
                + ", current_user_has_replied=" + current_user_has_replied + ", title='" + title + '\'' + ", replies=" + replies
                + ", content='" + content + '\'' + ", source='" + source + '\'' + ", likings_count=" + likings_count
                + ", link='" + link + '\'' + ", member_id=" + member_id + ", images=" + Arrays.toString(images)
                + ", headline_img='" + headline_img + '\'' + "} " + super.toString();
    }

    public String getAuthor() {

        return author;

    }

    public void setAuthor(String author) {

        this.author = author;

    }

    public String getContent() {

        return content;

    }

    public void setContent(String content) {

        this.content = content;

    }

    /**
     * Both current-user flags default to false when their setters are never called.
     */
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

    public String getDate_last_replied() {

        return date_last_replied;

    }

    public void setDate_last_replied(String date_last_replied) {

        this.date_last_replied = date_last_replied;

    }

    public String getHeadline_img() {

        return headline_img;

    }

    public void setHeadline_img(String headline_img) {

        this.headline_img = headline_img;

    }

    /**
     * Returns the stored array itself, so writes through the result change this pick.
     */
    public String[] getImages() {

        return images;

    }

    /**
     * Keeps the caller's array reference, so later changes to that array show here.
     */
    public void setImages(String[] images) {

        this.images = images;

    }

    public int getLikings_count() {

        return likings_count;

    }

    public void setLikings_count(int likings_count) {

        this.likings_count = likings_count;

    }

    public String getLink() {

        return link;

    }

    public void setLink(String link) {

        this.link = link;

    }

    public int getMember_id() {

        return member_id;

    }

    public void setMember_id(int member_id) {

        this.member_id = member_id;

    }

    public String getOwner_name() {

        return owner_name;

    }

    public void setOwner_name(String owner_name) {

        this.owner_name = owner_name;

    }

    /**
     * Returns one PickReply or null rather than a collection.
     */
    public PickReply getReplies() {

        return replies;

    }

    public void setReplies(PickReply replies) {

        this.replies = replies;

    }

    public String getSource() {

        return source;

    }

    public void setSource(String source) {

        this.source = source;

    }

    public String getTitle() {

        return title;

    }

    public void setTitle(String title) {

        this.title = title;

    }

    public CommunityMember getUser_tribe() {

        return user_tribe;

    }

    public void setUser_tribe(CommunityMember user_tribe) {

        this.user_tribe = user_tribe;

    }

}
