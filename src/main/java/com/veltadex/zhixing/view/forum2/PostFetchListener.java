/*
 * Second step in opening a post at a given reply. It takes the post loaded for the reply's post id
 * and stores it on the fragment, then asks for that post's replies through a PostRepliesListener
 * that carries this listener along. On error the loading view is hidden and the fragment leaves
 * through leaveOnLoadError.
 */
package com.veltadex.zhixing.view.forum2;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.forum.Reply;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostFetchListener implements ResultListener<Post> {
    final Reply reply;
    final ReplyTargetListener targetListener;

    PostFetchListener(ReplyTargetListener targetListener, Reply reply) {
        this.targetListener = targetListener;
        this.reply = reply;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        ErrorHandler.getInstance().handleError(code, error);
        this.targetListener.fragment.hideLoadingView();
        this.targetListener.fragment.leaveOnLoadError();
    }

    @Override
    public final void onResult(List<Post> posts) {
        // A result that arrives after the fragment is detached is dropped, and the chain stops
        // here.
        if (this.targetListener.fragment.isAdded()) {
            Post post = posts.get(0);
            this.targetListener.fragment.post = post;
            PostRepliesListener postRepliesListener = new PostRepliesListener(this, post);
            // Passes the reply's floor plus 10 and then 0 (floor 25 gives 35). PostRepliesListener
            // later scrolls to that same floor.
            ForumApi.getInstance().loadReplyRange("" + post.getId(), 10 + this.reply.getFloor(), 0, postRepliesListener);
        }
    }
}
