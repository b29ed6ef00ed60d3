/*
 * Orders pager children so non-decor views come before decor views. Views of the same kind are
 * ordered by ascending page position from their LayoutParams.
 */
package com.veltadex.zhixing.view.calendar;

import android.view.View;

import java.util.Comparator;

final class ViewPositionComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        obj1 = (View) obj1;
        obj2 = (View) obj2;
        VerticalViewPager.LayoutParams layoutparams1 = (VerticalViewPager.LayoutParams) ((View) (obj1)).getLayoutParams();
        VerticalViewPager.LayoutParams layoutparams = (VerticalViewPager.LayoutParams) ((View) (obj2)).getLayoutParams();
        // Example: a decor view against a page returns 1, placing the decor after it; pages at
        // positions 3 and 5 give -2.
        if (layoutparams1.isDecor != layoutparams.isDecor) {
            VerticalViewPager.LayoutParams layoutparams2 = layoutparams1;
            return layoutparams2.isDecor ? 1 : -1;
        } else {
            return layoutparams1.position - layoutparams.position;
        }
    }
}
