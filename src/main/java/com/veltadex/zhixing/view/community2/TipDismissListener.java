package com.veltadex.zhixing.view.community2;

import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;

/**
 * Hides the intro tip and stores the seen flag, so CommunityListRefreshListener won't show it again.
 */
final class TipDismissListener implements View.OnClickListener {
	final CommunityListFragment outer;

	TipDismissListener(CommunityListFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onClick(View view) {
		outer.introTip.setVisibility(View.GONE);
		SharedPrefs.getInstance().putBoolean("community_first_in", false);
	}
}
