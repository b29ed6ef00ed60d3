/*
 * This listener is the last step of the chain that opens a post from a reply id. It stores the
 * loaded community and refreshes the title. It then builds or reattaches the PostDetailAdapter on
 * the fragment's list and requests the first page of replies. The adapter steps repeat those in
 * CommunityPostFragment.onEnterAnimationEnd. On failure it reports the error, hides the loading
 * view and leaves the screen.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community.PostDetailAdapter;

import java.util.List;

final class CommunityLoadListener implements ResultListener<Community> {

    final PostLoadListener postLoader;

    CommunityLoadListener(PostLoadListener postLoader) {
        this.postLoader = postLoader;
    }

    @Override
    public final void onResult(List<Community> results) {
        // Only the first result is read, so results must hold at least one community. The title
        // needs it before updateTitle can show the community name.
        postLoader.replyLoader.fragment.community = results.get(0);
        postLoader.replyLoader.fragment.updateTitle();
        // An existing adapter is kept. It is reattached only when the list has none and is then
        // refreshed, so the same adapter instance keeps serving the list.
        if (postLoader.replyLoader.fragment.adapter == null) {
            postLoader.replyLoader.fragment.adapter = new PostDetailAdapter(
                    postLoader.replyLoader.fragment.post,
                    postLoader.replyLoader.fragment.app,
                    postLoader.replyLoader.fragment.activity,
                    postLoader.replyLoader.fragment.member,
                    postLoader.replyLoader.fragment.community,
                    postLoader.replyLoader.fragment.recyclerView.getHeight());
            postLoader.replyLoader.fragment.recyclerView.setAdapter(postLoader.replyLoader.fragment.adapter);
        } else {
            if (postLoader.replyLoader.fragment.recyclerView.getAdapter() == null) {
                postLoader.replyLoader.fragment.recyclerView.setAdapter(postLoader.replyLoader.fragment.adapter);
            }
            postLoader.replyLoader.fragment.adapter.notifyDataSetChanged();
        }
        // The action listener is set on both branches, so taps reach ReplyActionHandler whether
        // the adapter is new or reused.
        postLoader.replyLoader.fragment.adapter.setActionListener(postLoader.replyLoader.fragment.replyActionListener);

        // Loading is hidden before the replies are requested. The first reply page goes to
        // postCommentsListener rather than the postRepliesListener used when the post was set
        // directly.
        postLoader.replyLoader.fragment.hideLoading();
        CommunityRepository.getInstance().loadReplies(postLoader.replyLoader.fragment.post.getId(),
                true, postLoader.replyLoader.fragment.postCommentsListener);
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        // Failure at this last step still leaves the screen, like the earlier steps of the chain.
        ErrorHandler.getInstance().handleError(errorCode, error);
        postLoader.replyLoader.fragment.hideLoading();
        postLoader.replyLoader.fragment.activity.onSupportNavigateUp();
    }

}
