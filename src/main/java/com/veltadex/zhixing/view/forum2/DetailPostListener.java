package com.veltadex.zhixing.view.forum2;

import android.view.View;

import com.veltadex.zhixing.core.achievement.ForumApi;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.forum.PostDetailAdapter;

import java.util.List;

final class DetailPostListener implements ResultListener<Post> {
    final PostDetailFragment owner;

    DetailPostListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<Post> result) {
        if (owner.isAdded()) {
            // Only the first element is used; the result must hold at least one post.
            owner.post = result.get(0);
            boolean isFavorite = owner.post.isIs_favorite();
            // The adapter is created once. Later reloads pass the new post to it and reattach it
            // if the list has lost it.
            if (owner.adapter == null) {
                owner.adapter = new PostDetailAdapter(owner.post, owner.app, owner.activity);
                owner.recyclerView.setAdapter(owner.adapter);
            } else {
                owner.adapter.setPost(owner.post);
                if (owner.recyclerView.getAdapter() == null) {
                    owner.recyclerView.setAdapter(owner.adapter);
                }
            }
            // Community and replies are requested only after the post arrives, since they need its
            // board id and id.
            ForumApi.getInstance().loadTribes(owner.post.getBoard_id(), owner.communityListener);
            ForumApi.getInstance().loadReplies("" + owner.post.getId(), owner.replyListListener, true);
            // Rebuilds the menu so the owner and favorite items match the fresh post.
            owner.activity.invalidateOptionsMenu();
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError message) {
        ErrorHandler.getInstance().handleError(errorCode, message);
        // On failure nothing further is requested, so the loading indicator is stopped here.
        owner.loadingView.stop();
        owner.loadingView.setVisibility(View.GONE);
    }
}
