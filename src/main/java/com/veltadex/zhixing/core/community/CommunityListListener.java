/*
 * Advances the community paging offset by 20 after each delivered page. The next loadCommunities
 * call without reset then asks the server for the following 20 communities.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class CommunityListListener extends BaseNetworkListener<Community> {

    final CommunityRepository owner;

    CommunityListListener(CommunityRepository owner, ResultListener<Community> listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Community> list) {
        super.onResult(list);
        owner.paging.communityOffset += 20;
    }
}
