/*
 * Handles the response to the post delete request sent from ReplyActionHandler. On success it
 * shows a toast, sends message 444 to the handler registered as "RefreshCommunity" and navigates
 * up. On failure it shows a toast and passes the error to ErrorHandler, leaving the screen open.
 */
package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.HandlerRegistry;

import java.util.List;

final class DeletePostListener implements ResultListener<BaseZhixingResponse> {
    final CommunityPostFragment fragment;

    DeletePostListener(CommunityPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(List<BaseZhixingResponse> results) {
        Toast.makeText(fragment.activity, "删除成功", Toast.LENGTH_SHORT).show();
        HandlerRegistry.getInstance().sendEmptyMessage(
                "RefreshCommunity",
                444);
        fragment.activity.onSupportNavigateUp();
    }

    @Override
    public final void onError(int errorCode, ZhiXingResponseError error) {
        Toast.makeText(fragment.activity, "删除失败", Toast.LENGTH_SHORT).show();
        ErrorHandler.getInstance().handleError(errorCode, error);
    }
}
