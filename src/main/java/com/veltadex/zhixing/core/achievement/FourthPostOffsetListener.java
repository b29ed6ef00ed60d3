package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * wraps a listener for the fourth post list; only a successful result moves searchOffset, so
 * after an error the next request reuses it.
 */
final class FourthPostOffsetListener implements NetworkListener<Post> {
    final ForumApi state;
    final ResultListener listener;

    FourthPostOffsetListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onResult(List<Post> posts) {
        this.listener.onResult(posts);
        // advance by one page of 20 posts
        this.state.paging.searchOffset += 20;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }
}
