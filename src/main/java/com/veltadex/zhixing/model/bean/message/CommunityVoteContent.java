/*
 * Message content that carries a shared Vote alongside the inherited text; toString prints the
 * vote, then the MessageContent part.
 */
package com.veltadex.zhixing.model.bean.message;

import com.veltadex.zhixing.model.bean.community.vote.Vote;

public class CommunityVoteContent extends MessageContent {

    private Vote election;

    @Override
    public String toString() {
        return "CommunityVoteContent{" + "election=" + election + "} " + super.toString();
    }

    public Vote getElection() {
        return election;
    }

    public void setElection(Vote election) {
        this.election = election;
    }
}
