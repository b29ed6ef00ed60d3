/*
 * Relays a post list and any error straight to the wrapped ResultListener. The ForumApi it holds
 * is never read or changed, so no paging offset moves when a page arrives.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.forum.Post;
import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class PostPageListener implements NetworkListener<Post> {
    final ForumApi state;
    final ResultListener listener;

    PostPageListener(ForumApi state, ResultListener listener) {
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
    }
}
