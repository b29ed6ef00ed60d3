package com.veltadex.zhixing.view.community2;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.community.CommunityAdapter;

import java.util.List;

final class CommunityListMoreListener
				implements
					ResultListener<Community> {
	final CommunityListFragment outer;

	CommunityListMoreListener(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onResult(List<Community> results) {
		// The spinner is not touched here; page loads show their progress through the footer
		// state.
		outer.loading = false;
		if (outer.isAdded()) {
			// An empty page sets footer COMMUNITY_NO_MORE. A non-empty page is appended and the footer gets
			// the state a refresh sets.
			if (results.size() == 0) {
				outer.adapter
						.setFooterState(CommunityAdapter.COMMUNITY_NO_MORE);
			} else {
				outer.adapter.appendCommunities(results);
				outer.adapter
						.setFooterState(83205);
			}

		}
	}

	@Override
	public final void onError(int errorType, ZhiXingResponseError error) {
		// On error the footer keeps the state set by loadMore.
		outer.loading = false;
		ErrorHandler.getInstance().handleError(errorType, error);
	}
}
