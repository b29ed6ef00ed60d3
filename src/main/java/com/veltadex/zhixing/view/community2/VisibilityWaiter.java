/*
 * Checks every 200 ms whether the list fragment is visible, then sets loading and starts the first
 * refresh. It reposts itself on rootView until the fragment becomes visible.
 */
package com.veltadex.zhixing.view.community2;

final class VisibilityWaiter implements Runnable {
	final CommunityListFragment outer;

	VisibilityWaiter(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
        if (outer.isVisible()) {
            outer.loading = true;
            outer.refresh();
        }
        else {
            outer.rootView.postDelayed(this, 200L);
        }
	}
}
