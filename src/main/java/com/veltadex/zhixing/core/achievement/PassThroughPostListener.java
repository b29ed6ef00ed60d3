/*
 * Forwards a post request's result and errors unchanged to a ResultListener. Unlike the
 * offset-tracking listeners, it never touches ForumApi's paging state, although it keeps a
 * reference to it.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PassThroughPostListener implements NetworkListener<Post> {
    final ForumApi state;
    final ResultListener listener;

    PassThroughPostListener(ForumApi state, ResultListener listener) {
        this.state = state;
        this.listener = listener;
    }

    @Override
    public final void onResult(List<Post> posts) {
        this.listener.onResult(posts);
    }

    @Override
    public final void onError(int code, ZhiXingResponseError error) {
        this.listener.onError(code, error);
    }
}
