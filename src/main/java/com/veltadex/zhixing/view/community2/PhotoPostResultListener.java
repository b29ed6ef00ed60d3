/*
 * Handles the server's reply to the createPost call made after the photo upload. Both paths clear
 * the fragment's sending flag, so the send item works again. A success hands the created post and
 * the sendTime given to onAdded to the callback's onRemoved, then logs an analytics event. A
 * failure goes to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.TimedCallback;
import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityPost;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Result listener for the photo post.
 */
final class PhotoPostResultListener implements ResultListener<CommunityPost> {

    final PhotoPostFragment owner;

    PhotoPostResultListener(PhotoPostFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<CommunityPost> resultList) {
        owner.sending = false;
        if (owner.postCallback != null) {
            owner.postCallback.onRemoved(resultList.get(0), owner.sendTime);
        }

        // The event is logged even when no post callback is set.
        MobclickAgent.onEvent(owner.getActivity(), "community_send_post");
    }

    @Override
    public final void onError(int httpStatusCode, ZhiXingResponseError responseError) {
        owner.sending = false;
        if (owner.postCallback != null) {
            TimedCallback<CommunityPost> callback = owner.postCallback;
        }
        ErrorHandler.getInstance().handleError(httpStatusCode, responseError);
    }
}
