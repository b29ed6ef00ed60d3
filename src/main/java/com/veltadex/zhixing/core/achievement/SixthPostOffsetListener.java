package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * wraps a listener for the sixth post list; errors leave userPostOffset alone, and results move
 * it by 20 however many posts came back.
 */
final class SixthPostOffsetListener implements NetworkListener<Post> {
    final ForumApi state;
    final ResultListener listener;

    SixthPostOffsetListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }

    @Override
    public final void onResult(List<Post> posts) {
        this.listener.onResult(posts);
        // advance by one page of 20 posts
        this.state.paging.userPostOffset += 20;
    }
}
