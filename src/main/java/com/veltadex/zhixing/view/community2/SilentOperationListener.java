/*
 * Held in the fragment's silentListener field. A successful reply needs no action; an error shows
 * a short toast, but unlike OperationResultListener it does not pass the error to ErrorHandler.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class SilentOperationListener implements ResultListener<BaseZhixingResponse> {
    final CommunityPostFragment2 fragment;

    SilentOperationListener(CommunityPostFragment2 communityPostFragment2){
        this.fragment = communityPostFragment2;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> result) {

    }

    @Override
    public final void onError(int page, ZhiXingResponseError error) {
        // The toast is shown only while the fragment is attached, so the activity is not used
        // after the fragment is detached.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.activity, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
