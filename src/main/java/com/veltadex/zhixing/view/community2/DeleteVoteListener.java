package com.veltadex.zhixing.view.community2;

import android.widget.Toast;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Callback for deleteVote. The card was already removed from the adapter before the request, so
 * neither outcome changes the list. A failure is told with a toast and passed on to ErrorHandler.
 */
final class DeleteVoteListener implements
		ResultListener<BaseZhixingResponse> {
	final CardActionHandler outer;

	DeleteVoteListener(CardActionHandler outer) {
		this.outer = outer;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
		Toast.makeText(outer.owner.activity, "删除失败", Toast.LENGTH_SHORT).show();
		ErrorHandler.getInstance().handleError(errorType, error);
	}

	@Override
	public final void onResult(List<BaseZhixingResponse> results) {
	}
}
