/*
 * Network listener for fetching one community member. It forwards the result list to the base
 * listener, then caches the member under the given id in the repository's memberCache.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class MemberFetchListener extends BaseNetworkListener<CommunityMember> {

    final int id;
    final CommunityRepository repository;

    MemberFetchListener(CommunityRepository communityRepository, ResultListener resultListener, int i) {
        super(resultListener);
        this.repository = communityRepository;
        this.id = i;
    }

    @Override
    public final void onResult(List<CommunityMember> response) {
        super.onResult(response);
        // Only the first element is cached, so the response needs at least one member; get(0) on
        // an empty list throws IndexOutOfBoundsException.
        this.repository.memberCache.put(this.id, response.get(0));
    }
}
