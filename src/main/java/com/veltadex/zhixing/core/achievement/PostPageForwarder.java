/*
 * Adapts a ResultListener to NetworkListener<Post> by handing each error and each result list
 * straight to it unchanged; the ForumApi owner is only stored.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostPageForwarder implements NetworkListener<Post> {

    final ForumApi owner;

    /**
     * Raw type, so results are passed on by an unchecked call.
     */
    final ResultListener listener;

    PostPageForwarder(ForumApi owner, ResultListener listener) {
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
