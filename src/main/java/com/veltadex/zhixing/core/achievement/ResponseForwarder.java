/*
 * Lets a ResultListener receive NetworkListener<BaseZhixingResponse> callbacks by forwarding each
 * error and each list of responses to it unchanged; the ForumApi owner is stored but not used by
 * these callbacks.
 */
package com.veltadex.zhixing.core.achievement;

import com.veltadex.zhixing.model.network.NetworkListener;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class ResponseForwarder implements NetworkListener<BaseZhixingResponse> {

    final ForumApi owner;

    /**
     * Raw type, so the response list is forwarded through an unchecked call.
     */
    final ResultListener listener;

    ResponseForwarder(ForumApi owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, ZhiXingResponseError err) {
        this.listener.onError(code, err);
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> data) {
        this.listener.onResult(data);
    }

}
