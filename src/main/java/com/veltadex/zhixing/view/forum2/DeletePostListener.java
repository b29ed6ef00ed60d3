/*
 * Completes the delete request started from the PostDetailFragment menu: on success it shows a
 * toast and navigates up, on error it reports through ErrorHandler.
 */
package com.veltadex.zhixing.view.forum2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class DeletePostListener implements ResultListener<BaseZhixingResponse> {
    final PostDetailFragment owner;

    DeletePostListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> response) {
        // Cleared before the isAdded check, so the flag is released even when the fragment is gone
        // and the screen is left untouched.
        owner.requestPending = false;
        if (owner.isAdded()) {
            Toast.makeText(owner.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            owner.activity.onSupportNavigateUp();
        }
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError message) {
        ErrorHandler.getInstance().handleError(errorCode, message);
        owner.requestPending = false;
    }
}
