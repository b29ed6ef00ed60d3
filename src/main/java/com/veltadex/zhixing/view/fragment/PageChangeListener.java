/*
 * Keeps GuideFragment's dot indicator in step with the current page and hides it on the tag page.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideFragment fragment;

    PageChangeListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public final void onPageSelected(int i) {
    	// The tag page has no dot; INVISIBLE keeps the container's space so the layout does not
    	// shift.
    	if (i == 3)
    		fragment.dotContainer.setVisibility(View.INVISIBLE);
    	else
    	{
    		fragment.dotContainer.setVisibility(View.VISIBLE);
    		// For page 1, dot 1 becomes selected and dots 0 and 2 unselected; i is at most 2 here,
    		// inside the three dots.
    		for (int k = 0; k < fragment.dots.length; k++) {
    			fragment.dots[i].setBackgroundResource(fragment.dotSelectedRes);
    			if (i != k) {
    				fragment.dots[k].setBackgroundResource(fragment.dotUnselectedRes);
    			}
    		}
    	}
    }
}
