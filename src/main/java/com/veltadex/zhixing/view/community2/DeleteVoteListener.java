package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.BaseZhixingResponse;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Callback for deleteVote. Both outcomes are ignored because the card was already removed from the
 * adapter before the request.
 */
final class DeleteVoteListener implements
		ResultListener<BaseZhixingResponse> {
	final CardActionHandler outer;

	DeleteVoteListener(CardActionHandler outer) {
		this.outer = outer;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
	}

	@Override
	public final void onResult(List<BaseZhixingResponse> results) {
	}
}
