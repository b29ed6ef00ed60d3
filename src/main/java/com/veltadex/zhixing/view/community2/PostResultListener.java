/*
 * Completes a text-post send. Both outcomes clear the fragment's sending flag. On success, if
 * postCallback is set, it receives the first returned post and the fragment's last send time, and
 * a send-post analytics event is recorded. Errors go to the shared ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class PostResultListener implements ResultListener<CommunityPost> {

    final TextPostFragment owner;

    @Override
    public final void onResult(final List<CommunityPost> list) {
        owner.sending = false;
        if (owner.postCallback != null) owner.postCallback.onRemoved(list.get(0), owner.lastSendTime);
        MobclickAgent.onEvent(owner.getActivity(), "community_send_post");
    }

    @Override
    public final void onError(final int status, final ZhiXingResponseError error) {
        owner.sending = false;
        ErrorHandler.getInstance().handleError(status, error);
    }

    PostResultListener(final TextPostFragment owner) {
        this.owner = owner;
    }
}
