/*
 * Wraps a ResultListener as a NetworkListener<Post>, passing every error code with its error body
 * and every result list through as they arrive; the ForumApi owner is kept but not read.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostResultForwarder implements NetworkListener<Post> {

    final ForumApi owner;

    /**
     * Raw type, so the list reaches it through an unchecked call.
     */
    final ResultListener listener;

    PostResultForwarder(ForumApi owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError err) {
        this.listener.onError(code, err);
    }

    @Override
    public final void onResult(List<Post> data) {
        this.listener.onResult(data);
    }

}
