/*
 * Watches list scrolling on CommunityListFragment to dismiss the intro tip and to start paging.
 */
package com.veltadex.zhixing.view.community2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class CommunityScrollListener extends RecyclerView.OnScrollListener {
	final CommunityListFragment outer;

	CommunityScrollListener(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView,
			int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Any scroll state change dismisses a visible tip through its click listener, which also
		// stores the seen flag.
		if (outer.introTip.getVisibility() != View.GONE) {
			outer.introTip.performClick();
		}

		// load the next page once the list comes to rest on its last item
		if ((newState == 0) && (outer.layoutManager.findLastVisibleItemPosition() == (outer.adapter
				.getItemCount() - 1)) && (outer.adapter.getItemCount() > 2)) {
			// State 0 is RecyclerView's idle state, and the list must hold more than two items, so
			// a two-item list never pages. The loading flag blocks repeats until it is cleared.
			if (!outer.loading) {
				outer.loading = true;
				outer.loadMore();
			}
		}
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}
}
