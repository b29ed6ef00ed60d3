/*
 * A result listener for CommunityVoteFragment requests that ignores both the result and any error.
 * The fragment's state and UI stay unchanged when the call finishes.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class EmptyResponseListener implements ResultListener<BaseZhixingResponse> {

    final CommunityVoteFragment fragment;

    EmptyResponseListener(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> data) {
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError error) {
    }
}
