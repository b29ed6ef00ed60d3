/*
 * Opens the action dialog for a reply and tells it whether delete is allowed. Delete is allowed
 * when the current user wrote the post; otherwise it is allowed only with the deletePost
 * permission or when the current user created the community. The flag goes through the adapter's
 * shared canDelete field and is reset to false after the dialog call, so each click decides
 * afresh.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.util.DialogUtils;

final class ReplyOptionsListener implements View.OnClickListener {
    final PostDetailAdapter adapter;
    final CommunityReply reply;

    ReplyOptionsListener(PostDetailAdapter adapter, CommunityReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public final void onClick(View v) {
        // For example, a member who did not write the post, has no deletePost permission and did
        // not create the community leaves canDelete false.
        if (!adapter.post.getUkey_author().equals(
                                              AccountManager.getInstance()
                                              .getUser().getUkey())) {
            //如果动态不是自己发的那不是管理员就是该话题的创建者可以删除所有评论
            if ((CommunityRepository
                 .permissionFor(adapter.member).deletePost)
                || (adapter.community.getUkey_creator()
                    .equals(AccountManager.getInstance().getUser()
                            .getUkey()))) {
                adapter.canDelete = true;
            }
        } else {
            //如果自己是动态的作者，则可以删除
            adapter.canDelete = true;
        }
        DialogUtils.showActionDialog(reply.getId(), reply
                                     .getUser_tribe().getNickname(), adapter.activity, adapter.canDelete);
        // Reset here so that one permitted click does not carry the delete flag into the next
        // click, which may be on a different reply.
        adapter.canDelete = false;
    }
}
