/*
 * Holds the post id, referrer id and floor author for a reply as strings. Each is null until set
 * and is returned exactly as stored, and toString prints all three quoted.
 */
package com.veltadex.zhixing.model.forum;

/**
 * 回复使用的数据实体
 */
public class ReplyInfo {
    private String postId;
    /**
     * Nothing ties referrerId to postId, and each setter works on its own.
     */
    private String referrerId;
    private String floorAuthor;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public String getFloorAuthor() {
        return floorAuthor;
    }

    public void setFloorAuthor(String floorAuthor) {
        this.floorAuthor = floorAuthor;
    }

    @Override
    public String toString() {
        return "ReplyInfo{" +
                "postId='" + postId + '\'' +
                ", referrerId='" + referrerId + '\'' +
                ", floorAuthor='" + floorAuthor + '\'' +
                '}';
    }
}
