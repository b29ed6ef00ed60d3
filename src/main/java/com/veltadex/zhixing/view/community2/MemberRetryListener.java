/*
 * Resolves the current user's membership for a BaseFeedFragment and retries the membership load on
 * errors. On success it stores the first member, refreshes the FABs and the feed, and marks
 * memberChecked.
 */
package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.community.CommunityRepository;
import com.veltadex.zhixing.model.bean.community.CommunityMember;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;

import java.util.List;

final class MemberRetryListener implements ResultListener<CommunityMember> {
	final BaseFeedFragment outer;

	MemberRetryListener(BaseFeedFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResult(List<CommunityMember> members) {
		// members.get(0) needs a non-empty list.
		outer.member = members.get(0);
		outer.refreshFabs();
		outer.refresh();
		outer.memberChecked = true;
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
		// give up after five failed attempts
		if (outer.memberRetryCount >= 5) {
			outer.memberChecked = true;
		} else {
			// Error type 256 with code 290029 or 200004 is treated as final, so the feed refreshes
			// without a member.
			if ((errorType == 256)
					&& ((error.getError_code() == 290029) || (error
							.getError_code() == 200004))) {
				outer.refreshFabs();
				outer.refresh();
				outer.memberChecked = true;
			} else {
				// Other errors reload membership with the fragment's memberListener and raise the
				// count. Starting from 0, five such errors each retry and bring the count to 5,
				// and the next error stops.
				CommunityRepository.getInstance().loadMembership(
						outer.community.getId(),
						outer.memberListener);
				outer.memberChecked = false;
				outer.memberRetryCount++;
			}
		}
	}
}
