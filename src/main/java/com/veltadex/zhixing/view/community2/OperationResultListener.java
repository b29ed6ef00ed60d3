/*
 * Held in the fragment's likeListener field. A successful reply needs no action; an error shows a
 * short toast and is then passed, with its page, to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class OperationResultListener implements ResultListener<BaseZhixingResponse> {
    final CommunityPostFragment2 fragment;

    OperationResultListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }


    @Override
    public final void onResult(List<BaseZhixingResponse> result) {

    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        Toast.makeText(fragment.activity, "操作失败", Toast.LENGTH_SHORT).show();
        ErrorHandler.getInstance().handleError(page, error);
    }
}
