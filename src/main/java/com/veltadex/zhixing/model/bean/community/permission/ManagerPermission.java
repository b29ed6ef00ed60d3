/*
 * Extends member permissions by allowing deletion of posts and replies.
 */
package com.veltadex.zhixing.model.bean.community.permission;

public class ManagerPermission extends MemberPermission {
    public ManagerPermission() {
        this.deletePost = true;
        this.deleteReply = true;
    }
}
