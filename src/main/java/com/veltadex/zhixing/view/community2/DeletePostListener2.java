package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * The card is already removed before the delete request, so neither outcome changes the list. A
 * failure is told with a toast and passed on to ErrorHandler, as on the post's own page.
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
        Toast.makeText(owner.fragment.activity, "删除失败", Toast.LENGTH_SHORT).show();
        ErrorHandler.getInstance().handleError(stateCode, error);
    }

}
