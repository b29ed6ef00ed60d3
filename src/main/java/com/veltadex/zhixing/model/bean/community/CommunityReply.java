/*
 * Reply bean extending CommunityFeedReply with the id of the post it belongs to and the author's
 * key string.
 */
package com.veltadex.zhixing.model.bean.community;

public class CommunityReply extends CommunityFeedReply {

    public int getPost_id() {
        return post_id;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    private int post_id;

    public String getUkey_author() {
        return ukey_author;
    }

    public void setUkey_author(String ukey_author) {
        this.ukey_author = ukey_author;
    }

    private String ukey_author;

    @Override
    public String toString() {
        // Prints its own two fields first, then the base reply's fields via super.toString().
        return "CommunityReply{" +
                "post_id=" + post_id +
                ", ukey_author='" + ukey_author + '\'' +
                "} " + super.toString();
    }
}
