package com.veltadex.zhixing.view.community2;

import android.view.View;

import com.veltadex.zhixing.core.network.ErrorHandler;
import com.veltadex.zhixing.model.bean.community.Community;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.util.SharedPrefs;

import java.util.List;

final class CommunityListRefreshListener implements ResultListener<Community> {
	final CommunityListFragment outer;

	CommunityListRefreshListener(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
    public final void onResult(List<Community> results) {
        // loading and the spinner are reset even when the fragment is detached, so a later refresh
        // is not blocked.
        this.outer.loading = false;
        this.outer.refreshLayout.setRefreshing(false);
        
        if (this.outer.isAdded()) {
            // The network list replaces the cached one entirely. Footer 83205 is not 83204, so
            // refresh is allowed again.
            this.outer.communities = results;
            this.outer.adapter.setCommunitiesWithUnread(results);
            this.outer.adapter.setFooterState(83205);
            
	        // The intro tip reappears after every refresh until it is dismissed or onStop records
	        // it as seen.
	        if (SharedPrefs.getInstance().getBoolean("community_first_in", true)) {
				this.outer.introTip.setVisibility(View.VISIBLE);
			}
        }
    }

	@Override
    public final void onError(int errorType, ZhiXingResponseError error) {
        this.outer.loading = false;
        this.outer.refreshLayout.setRefreshing(false);
        ErrorHandler.getInstance().handleError(errorType, error);
    }
}
