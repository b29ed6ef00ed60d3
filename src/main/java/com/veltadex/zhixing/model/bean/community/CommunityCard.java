/*
 * Wraps a CommunityPost as a FeedCard, pointing both post and the inherited data field at the same
 * object.
 */
package com.veltadex.zhixing.model.bean.community;

public class CommunityCard extends FeedCard {

    public CommunityPost post;

    public CommunityCard() {
        super();
    }

    public CommunityCard(CommunityPost post) {
        super();
        this.post = post;
        data = post;
    }

    @Override
    public String toString() {
        return "CommunityCard{" +
                "menuFold=" + menuFold +
                ", post=" + post +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the other card wraps the very same post instance, compared by reference.
        return (o instanceof CommunityCard) && ((CommunityCard) o).post == post;
    }
}
