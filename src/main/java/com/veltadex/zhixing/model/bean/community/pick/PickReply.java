/*
 * Reply attached to a pick, adding the ids of its member and of the pick it belongs to onto
 * CommunityFeedReply; toString prints these two, then the parent's string.
 */
package com.veltadex.zhixing.model.bean.community.pick;

import com.veltadex.zhixing.model.bean.community.CommunityFeedReply;

public class PickReply extends CommunityFeedReply {
    private int member_id;
    /**
     * Id of the Pick this reply belongs to; 0 until set.
     */
    private int pick_id;

    @Override
    public String toString() {
        return "PickReply{"
                + "member_id=" + member_id
                + ", pick_id=" + pick_id
                + "} " + super.toString();
    }

    public int getPick_id() {

        return pick_id;

    }

    public void setPick_id(int pick_id) {

        this.pick_id = pick_id;

    }

    public int getMember_id() {

        return member_id;

    }

    public void setMember_id(int member_id) {

        this.member_id = member_id;

    }

}
