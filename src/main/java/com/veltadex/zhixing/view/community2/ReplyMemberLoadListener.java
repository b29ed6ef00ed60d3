/*
 * Finishes a like that was held back because the fragment had no community member. When the
 * members dialog returns a member, it stores it, sends likePost and marks the saved holder liked.
 * A result that arrives while the fragment is not added is dropped, and errors are only reported.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community.DetailViewHolder;

import java.util.List;

final class ReplyMemberLoadListener implements ResultListener<CommunityMember> {

    final ReplyActionHandler handler;
    final DetailViewHolder reply;

    ReplyMemberLoadListener(ReplyActionHandler handler, DetailViewHolder reply) {
        this.handler = handler;
        this.reply = reply;
    }

    @Override
    public final void onResult(List<CommunityMember> results) {
        // The isAdded guard keeps a late dialog result from touching the fields or adapter of a
        // detached fragment.
        if (handler.fragment.isAdded()) {
            handler.fragment.member = results.get(0);
            CommunityRepository.getInstance().likePost(handler.fragment.post.getId(),
                    handler.fragment.likeListener);
            // reply is the view holder captured at tap time, so the row that was tapped is the one
            // shown as liked.
            handler.fragment.adapter.like(reply);
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
    }
}
