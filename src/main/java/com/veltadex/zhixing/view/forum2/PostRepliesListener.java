/*
 * Last step in opening a post at a given reply. The fetched replies are added to the post, and a
 * PostDetailAdapter is built over the post and set on the fragment's list. The list then scrolls
 * to the target reply's floor and the loading view is hidden. It reaches its fragment through
 * PostFetchListener and then ReplyTargetListener, so it changes that fragment's post, adapter and
 * list state. Errors end the screen the same way as the earlier steps.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum.PostDetailAdapter;

import java.util.List;

final class PostRepliesListener implements ResultListener<Reply> {
    final PostFetchListener fetchListener;
    final Post post;

    PostRepliesListener(PostFetchListener fetchListener, Post post) {
        this.fetchListener = fetchListener;
        this.post = post;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        this.fetchListener.targetListener.fragment.hideLoadingView();
        this.fetchListener.targetListener.fragment.leaveOnLoadError();
    }

    @Override
    public final void onResult(List<Reply> replies) {
        if (this.fetchListener.targetListener.fragment.isAdded()) {
            // Replies are added before the adapter is built, so the new adapter already sees them.
            this.post.getReplies().addAll(replies);
            this.fetchListener.targetListener.fragment.adapter = new PostDetailAdapter(this.post, this.fetchListener.targetListener.fragment.app, this.fetchListener.targetListener.fragment.activity);
            this.fetchListener.targetListener.fragment.recyclerView.setAdapter(this.fetchListener.targetListener.fragment.adapter);
            // The board's community is asked for only now, since its answer is set on this adapter.
            if (this.post.getBoard_id() != 0)
                ForumApi.getInstance().loadTribes(this.post.getBoard_id(), this.fetchListener.targetListener.fragment.communityListener);
            // The reply's floor number is used directly as the adapter position to scroll to.
            this.fetchListener.targetListener.fragment.recyclerView.scrollToPosition(this.fetchListener.reply.getFloor());
            this.fetchListener.targetListener.fragment.hideLoadingView();
        }
    }
}
