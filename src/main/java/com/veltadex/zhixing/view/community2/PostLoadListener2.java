/*
 * First step of CommunityPostFragment2's refresh. It sets the adapter's pinned post to the first
 * result, or to null when the list is null, and then starts the regular post load with
 * refreshListener. If the fragment is no longer added, both steps are skipped. Errors go only to
 * ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostLoadListener2 implements ResultListener<CommunityPost> {

    final CommunityPostFragment2 fragment;

    PostLoadListener2(CommunityPostFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<CommunityPost> data) {
        if (fragment.isAdded()) {
            if (data == null) {
                fragment.adapter.setPinnedPost(null);
            } else {
                // A non-null list is expected to hold at least one post, and the first one becomes
                // the pinned post.
                fragment.adapter.setPinnedPost(data.get(0));
            }
            CommunityRepository.getInstance().loadCommunityPosts(
                    fragment.community.getId(), true, fragment.refreshListener
            );
        }
    }

    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(stateCode, error);
    }

}
