/*
 * Network listener for a request about one item id. It passes errors to the base listener and then
 * stores false for that id in the repository's likedStates. A failed request therefore leaves that
 * id marked false.
 */
package com.veltadex.zhixing.core.community;

import com.veltadex.zhixing.model.network.BaseNetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

final class ErrorFlagFalseListener extends BaseNetworkListener<BaseZhixingResponse> {

    final int id;
    final CommunityRepository repository;

    ErrorFlagFalseListener(CommunityRepository communityRepository, ResultListener resultListener, int i) {
        super(resultListener);
        this.repository = communityRepository;
        this.id = i;
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError zhiXingResponseError) {
        super.onError(errorCode, zhiXingResponseError);
        // This runs after super.onError, so the base error handling happens first. Any earlier
        // value stored for this id is then replaced with false.
        this.repository.likedStates.put(this.id, false);
    }
}
