/*
 * Middle step of the liked-post chain. When the post loads, it stores the first post and that
 * post's member data on the waiting fragment. It then asks for the post's community with a
 * CommunityResultListener, which finishes the chain. An error here clears the adapter's requesting
 * flag so the notice can be tapped again.
 */
package com.veltadex.zhixing.view.notice2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;

import java.util.List;

final class PostCommunityListener implements ResultListener<CommunityPost> {
    final NoticeClickListener noticeListener;
    final CommunityPostFragment fragment;

    PostCommunityListener(NoticeClickListener noticeListener, CommunityPostFragment fragment) {
        this.noticeListener = noticeListener;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<CommunityPost> result) {
        CommunityPost post = result.get(0);
        fragment.setPost(post);
        fragment.setMember(post.getUser_tribe());

        // The requesting flag stays true until this second load reports back.
        CommunityRepository.getInstance().loadCommunity(post.getTribe_id(), new CommunityResultListener(this));
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        noticeListener.adapter.requesting = false;
    }
}
