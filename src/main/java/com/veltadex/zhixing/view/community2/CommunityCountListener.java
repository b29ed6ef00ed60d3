/*
 * Receives the tribe list returned by the post-count request that CommunityPostFragment2.refresh
 * sends. For the entry whose id matches the fragment's community, it logs the server count next to
 * the value the repository holds, then overwrites that value with the server's post count. Errors
 * are ignored.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.Logger;

import java.util.List;

final class CommunityCountListener implements ResultListener<Community> {
    final CommunityPostFragment2 fragment;

    CommunityCountListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }


    @Override
    public final void onResult(List<Community> result) {
        // Every matching entry is written, so if an id appears twice in the result, the last
        // entry's count is the one left in the repository.
        for (Community community : result) {
            if (community.getId() == fragment.community.getId()) {
                Logger.info(fragment, "postCountTest confirm community:id=" + community.getId() + " count=" + community.getPosts_count() + " inCacheCount=" + CommunityRepository.getInstance().getPendingReferrer(fragment.community.getId()));
                CommunityRepository.getInstance().setPendingReferrer(community.getId(), community.getPosts_count());
            }
        }
    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {

    }
}
