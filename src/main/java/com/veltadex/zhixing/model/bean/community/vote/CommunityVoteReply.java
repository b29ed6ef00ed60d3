/*
 * Reply to a vote, adding the vote's id and the member's id onto CommunityFeedReply; it mirrors
 * PickReply with election_id in place of pick_id, and toString prints both ids before the parent's
 * string.
 */
package com.veltadex.zhixing.model.bean.community.vote;

import com.veltadex.zhixing.model.bean.community.CommunityFeedReply;

public class CommunityVoteReply extends CommunityFeedReply {

    /**
     * Id of the Vote being replied to; int default 0 until set.
     */
    private int election_id;
    private int member_id;

    @Override
    public String toString() {
        return "CommunityVoteReply{"
                + "election_id=" + election_id
                + ", member_id=" + member_id
                + "} " + super.toString();
    }

    public int getElection_id() {
        return election_id;
    }

    public void setElection_id(int election_id) {
        this.election_id = election_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
