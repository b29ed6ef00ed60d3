/*
 * Holds one flag per community action, each false by default; subclasses switch flags on in their
 * constructors to build each role's permission set.
 */
package com.veltadex.zhixing.model.bean.community.permission;

public class CommunityPermission {
    public boolean sendPost = false;
    public boolean replyPost = false;
    public boolean reportPost = false;
    public boolean reportReply = false;
    public boolean like = false;
    public boolean deletePost = false;
    public boolean deleteReply = false;
    public boolean appointManager = false;
    public boolean editCommunityInfo = false;
}
