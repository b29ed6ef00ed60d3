package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

/**
 * Single-shot membership lookup with no retry.
 */
final class MemberLoadListener4 implements ResultListener<CommunityMember> {
	final BaseFeedFragment outer;

	MemberLoadListener4(BaseFeedFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResult(List<CommunityMember> members) {
		outer.member = members.get(0);
		outer.memberChecked = true;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
		// Only these codes mark the check as done; any other failure leaves memberChecked as it
		// was.
		if ((errorType == 256)
				&& ((error.getError_code() == 290029) || (error
						.getError_code() == 200004))) {
			outer.memberChecked = true;
		}
	}
}
