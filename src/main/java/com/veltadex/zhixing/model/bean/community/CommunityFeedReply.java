/*
 * Base reply bean with content, a text timestamp, an id, the member who wrote it, and an optional
 * referred reply of the same type, so replies can form a chain.
 */
package com.veltadex.zhixing.model.bean.community;

public class CommunityFeedReply {

    /**
     * Fields are protected so subclasses such as CommunityReply can reach them directly.
     */
    protected String content;
    protected String date_created;
    protected int id;
    protected CommunityFeedReply referred_reply;

    @Override
    public boolean equals(Object o) {
        // Two replies are equal when their ids match, whatever their content; anything that is not
        // a CommunityFeedReply is unequal.
        if (o instanceof CommunityFeedReply) {
            CommunityFeedReply reply = (CommunityFeedReply) o;
            return this.id == reply.id;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints referred_reply through its own toString, so a chain of referred replies is
        // printed in full, one nested level per link.
        return "CommunityFeedReply{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", referred_reply=" + referred_reply +
                ", user_tribe=" + user_tribe +
                ", date_created='" + date_created + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommunityFeedReply getReferred_reply() {
        return referred_reply;
    }

    public void setReferred_reply(CommunityFeedReply referred_reply) {
        this.referred_reply = referred_reply;
    }

    public CommunityMember getUser_tribe() {
        return user_tribe;
    }

    public void setUser_tribe(CommunityMember user_tribe) {
        this.user_tribe = user_tribe;
    }

    protected CommunityMember user_tribe;




}
