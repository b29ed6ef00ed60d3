/*
 * Adds appointing managers and editing community info on top of manager permissions.
 */
package com.veltadex.zhixing.model.bean.community.permission;

public class CreatorPermission extends ManagerPermission {
    public CreatorPermission() {
        this.appointManager = true;
        this.editCommunityInfo = true;
    }
}
