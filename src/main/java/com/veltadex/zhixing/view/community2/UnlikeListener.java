/*
 * Receives the result of unlikePost sent from ReplyActionHandler's liked_icon branch. Success
 * needs no action, since the adapter was already changed before the request. Failure shows a toast
 * and passes the error to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class UnlikeListener implements ResultListener<BaseZhixingResponse> {
    final CommunityPostFragment fragment;

    UnlikeListener(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> results) {
        // ignore
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        Toast.makeText(fragment.activity, "取消点赞失败", Toast.LENGTH_SHORT).show();
        ErrorHandler.getInstance().handleError(errorCode, error);
    }
}
