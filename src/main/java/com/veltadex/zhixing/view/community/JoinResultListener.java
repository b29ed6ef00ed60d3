/*
 * Receives the outcome of a community join for CommunityJoinController. Success passes the members
 * to the controller's result callback and records an analytics event. Failure either reopens the
 * nickname dialog or hands the error to the shared error handler.
 */
package com.veltadex.zhixing.view.community;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Handles the join result. isFetching is cleared on both paths so that a later join()
 * can send again.
 */
final class JoinResultListener implements ResultListener<CommunityMember> {
    JoinResultListener(CommunityJoinController controller) {
        this.controller = controller;
    }

    final CommunityJoinController controller;

    @Override
    public final void onResult(List<CommunityMember> items) {
        controller.isFetching = false;
        controller.resultCallback.onResult(items);
        // 友盟统计
        MobclickAgent.onEvent(controller.context, "join_a_community");
    }

    @Override
    public final void onError(int statusCode, ZhiXingResponseError res) {
        controller.isFetching = false;
        // For error code 290032 the toast asks for a new nickname and the dialog opens again;
        // every other error goes to ErrorHandler.
        if (res.getError_code() == 290032) {
            Toast.makeText(controller.context, "昵称重复，请重新设置", Toast.LENGTH_SHORT).show();
            controller.showNicknameDialog();
        } else {
            ErrorHandler.getInstance().handleError(statusCode, res);
        }
    }
}
