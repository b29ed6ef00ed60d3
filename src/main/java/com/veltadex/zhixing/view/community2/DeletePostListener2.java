package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Both callbacks do nothing: the card is already removed before the delete request, so neither
 * outcome changes the list.
 */
final class DeletePostListener2 implements ResultListener<BaseZhixingResponse> {

    final CardActionListener owner;

    DeletePostListener2(CardActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<BaseZhixingResponse> data) {
    }

    @Override
    public void onError(int stateCode, ZhiXingResponseError error) {
    }

}
