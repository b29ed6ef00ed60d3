/*
 * Network listener for a page of replies. It hands the replies to the base listener, then moves
 * the repository's shared reply offset forward for the next page.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.bean.community.CommunityReply;
import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;

import java.util.List;

final class ReplyCountListener extends BaseNetworkListener<CommunityReply> {

    final CommunityRepository repository;

    ReplyCountListener(CommunityRepository communityRepository, ResultListener resultListener) {
        super(resultListener);
        this.repository = communityRepository;
    }

    @Override
    public final void onResult(List<CommunityReply> response) {
        super.onResult(response);
        // The offset always grows by 20 per result, independent of how many replies arrived. For
        // example, 0 becomes 20 after the first page.
        this.repository.paging.replyOffset += 20;
    }
}
