/*
 * Network listener for a page of posts. It forwards the posts to the base listener, then moves the
 * repository's shared post offset forward so the next request starts further on.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class PostCountListener extends BaseNetworkListener<CommunityPost> {

    final CommunityRepository repository;

    PostCountListener(CommunityRepository communityRepository, ResultListener resultListener) {
        super(resultListener);
        this.repository = communityRepository;
    }

    @Override
    public final void onResult(List<CommunityPost> response) {
        super.onResult(response);
        // The offset grows by a fixed 20 on every result, whatever the response size. For example,
        // 40 becomes 60, even if only 5 posts came back.
        this.repository.paging.postOffset += 20;
    }
}
