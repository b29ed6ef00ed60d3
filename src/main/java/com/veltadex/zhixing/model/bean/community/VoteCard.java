/*
 * Wraps a Vote as a FeedCard, pointing both vote and the inherited data field at the same object.
 */
package com.veltadex.zhixing.model.bean.community;

import com.veltadex.zhixing.model.bean.community.vote.Vote;

public class VoteCard extends FeedCard {

    public Vote vote;

    public VoteCard() {
        super();
    }

    public VoteCard(Vote vote) {
        super();
        this.vote = vote;
        data = vote;
    }

    @Override
    public String toString() {
        return "CommunityCard{" +
                "menuFold=" + menuFold +
                ", vote=" + vote +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the other card wraps the same Vote instance, compared by reference.
        return (o instanceof VoteCard) && ((VoteCard) o).vote == vote;
    }
}
