/*
 * Grants posting, replying, reporting and liking over visitor permissions; the report flags repeat
 * the visitor's.
 */
package com.veltadex.zhixing.model.bean.community.permission;

public class MemberPermission extends VisitorPermission {
    public MemberPermission() {
        this.sendPost = true;
        this.replyPost = true;
        this.reportPost = true;
        this.reportReply = true;
        this.like = true;
    }
}
