/*
 * Bridges the swipe gesture to the list fragment, setting loading before refresh so the scroll
 * listener won't start a page load alongside it.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v4.widget.SwipeRefreshLayout;

final class CommunityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final CommunityListFragment outer;

	CommunityRefreshListener(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onRefresh() {
		outer.loading = true;
		outer.refresh();
	}
}
