package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * wraps a listener for the first post list; only a successful result moves boardOffset, so
 * after an error the same page is asked again.
 */
final class FirstPostOffsetListener implements NetworkListener<Post> {
    final ForumApi state;
    final ResultListener listener;

    FirstPostOffsetListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onResult(List<Post> posts) {
        this.listener.onResult(posts);
        // advance by one page of 20 posts
        this.state.paging.boardOffset += 20;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }
}
