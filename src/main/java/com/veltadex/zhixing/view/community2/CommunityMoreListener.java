/*
 * Receives the next page of posts requested by CommunityPostFragment2.loadMore and appends it to
 * the adapter. It replaces the footer state 10012 that loadMore set: 10011 when the page is empty,
 * 10013 when posts came back. On error it only passes the error to ErrorHandler and leaves the
 * footer unchanged.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CommunityMoreListener implements ResultListener<CommunityPost> {
    final CommunityPostFragment2 fragment;

    CommunityMoreListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }


    @Override
    public final void onResult(List<CommunityPost> result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result.size() == 0) {
            fragment.adapter.setFooterState(10011);
        } else {
            fragment.adapter.setFooterState(10013);
            fragment.adapter.appendPosts(result);
            // Cards for posts that the repository reports as cached are removed after the page is
            // appended.
            for (CommunityPost post : result) {
                if (CommunityRepository.getInstance().isPostCached(post)) {
                    fragment.adapter.removeCard(new CommunityCard(post));
                }
            }
        }
    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(page, error);
    }
}
