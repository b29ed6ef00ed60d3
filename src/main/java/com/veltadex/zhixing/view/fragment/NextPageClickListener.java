/*
 * Moves the guide pager from the start button to the tag page.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.View.OnClickListener;

final class NextPageClickListener implements OnClickListener {
    final GuidePagerAdapter pagerAdapter;

    NextPageClickListener(GuidePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onClick(View view) {
		// Index 3 is the tag page; true animates the scroll.
		pagerAdapter.fragment.guidePager.setCurrentItem(3, true);
    }
}
