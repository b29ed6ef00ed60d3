/*
 * Receives a list of posts for the fragment's refreshListener and replaces the adapter's list with
 * it. The refresh spinner is stopped on both result and error, before the isAdded check, so it
 * stops even when the fragment is no longer attached.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityCard;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class CommunityLoadListener3 implements ResultListener<CommunityPost> {
    final CommunityPostFragment2 fragment;

    CommunityLoadListener3(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }

    @Override
    public final void onResult(List<CommunityPost> result) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (!fragment.isAdded()) {
            return;
        }
        // An empty result leaves the current list in place rather than clearing it. For each post
        // that the repository reports as cached, the matching card is removed after setPosts.
        if (result.size() > 0) {
            fragment.adapter.setPosts(result);
            for (CommunityPost post : result) {
                if (CommunityRepository.getInstance().isPostCached(post)) {
                    fragment.adapter.removeCard(new CommunityCard(post));
                }
            }
        }
    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        ErrorHandler.getInstance().handleError(page, error);
    }
}
