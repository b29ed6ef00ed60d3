/*
 * Lets visitors report posts and replies; every other flag stays false.
 */
package com.veltadex.zhixing.model.bean.community.permission;

public class VisitorPermission extends CommunityPermission {
    public VisitorPermission() {
        this.reportPost = true;
        this.reportReply = true;
    }
}
