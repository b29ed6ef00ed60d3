/*
 * Models a community poll: title, optional image, options with their vote counts, pin and review
 * flags with the pin date, the poster's membership and the current user's choice. canBePosted is
 * the only method with logic; it checks that the vote names a community, has a title and has at
 * least one option. Every other method reads or writes one field with no checks.
 */
package com.veltadex.zhixing.model.bean.community.vote;

import com.veltadex.zhixing.model.bean.community.CommunityFeed;
import com.veltadex.zhixing.model.bean.community.CommunityMember;

import java.util.ArrayList;

public class Vote extends CommunityFeed {

    private String date_sticked;
    private String image;
    private boolean is_reviewed;
    private boolean is_sticked;
    private int member_id;
    /**
     * voted points into this list by position, so reordering or removing options changes which one
     * reads as chosen.
     */
    private ArrayList<VoteOption> options;
    private String title;
    private CommunityMember tribe_member;
    /**
     * Index of the option the user chose; -1 (also when the server leaves the key out) means not
     * voted yet.
     */
    private int voted = -1;

    /**
     * tribe_id comes from CommunityFeed and 0 counts as unset. The null check on options runs
     * before size, so size is never called on null. Example: tribe_id 5, title "Q" and an empty
     * list give false; an empty title string still passes.
     */
    public boolean canBePosted() {
        return tribe_id != 0 && title != null && options != null && options.size() != 0;
    }

    @Override
    public String toString() {
        return "Vote{" + "date_sticked='" + date_sticked + '\'' + ", title='" + title + '\'' + ", image='" + image + '\'' + ", is_reviewed="
                + is_reviewed + ", tribe_member=" + tribe_member + ", voted=" + voted + ", member_id=" + member_id + ", is_sticked="
                + is_sticked + ", options=" + options + "} " + super.toString();
    }

    public String getDate_sticked() {

        return date_sticked;

    }

    public void setDate_sticked(String date_sticked) {

        this.date_sticked = date_sticked;

    }

    public String getImage() {

        return image;

    }

    public void setImage(String image) {

        this.image = image;

    }

    public boolean is_reviewed() {

        return is_reviewed;

    }

    public void setIs_reviewed(boolean is_reviewed) {

        this.is_reviewed = is_reviewed;

    }

    public boolean is_sticked() {

        return is_sticked;

    }

    public void setIs_sticked(boolean is_sticked) {

        this.is_sticked = is_sticked;

    }

    public int getMember_id() {

        return member_id;

    }

    public void setMember_id(int member_id) {

        this.member_id = member_id;

    }

    public ArrayList<VoteOption> getOptions() {

        return options;

    }

    public void setOptions(ArrayList<VoteOption> options) {

        this.options = options;

    }

    public String getTitle() {

        return title;

    }

    public void setTitle(String title) {

        this.title = title;

    }

    public CommunityMember getTribe_member() {

        return tribe_member;

    }

    public void setTribe_member(CommunityMember tribe_member) {

        this.tribe_member = tribe_member;

    }

    public int getVoted() {

        return voted;

    }

    /**
     * No range check against options; values past the list end or below -1 are stored as given.
     */
    public void setVoted(int voted) {

        this.voted = voted;

    }

}
