/*
 * Middle step of the reply-id chain. It stores the fetched post on the fragment and requests the
 * post's community by tribe id. It passes itself to CommunityLoadListener so the next step can
 * reach the fragment through replyLoader. On failure it reports the error, hides loading and
 * navigates up.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostLoadListener implements ResultListener<CommunityPost> {

    final ReplyLoadListener replyLoader;

    PostLoadListener(ReplyLoadListener replyLoader) {
        this.replyLoader = replyLoader;
    }

    @Override
    public final void onResult(List<CommunityPost> results) {
        // Only the first result is read. The post must be stored before the community request,
        // because CommunityLoadListener builds the adapter from it.
        replyLoader.fragment.post = results.get(0);
        CommunityRepository.getInstance().loadCommunity(
                replyLoader.fragment.post.getTribe_id(), new CommunityLoadListener(this));
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(errorCode, error);
        replyLoader.fragment.hideLoading();
        replyLoader.fragment.activity.onSupportNavigateUp();
    }

}
