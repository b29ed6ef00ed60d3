/*
 * Lets a VerticalViewPager react to its adapter: both a change and an invalidation call
 * pager.dataSetChanged.
 */
package com.veltadex.zhixing.view.calendar;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {
    final VerticalViewPager pager;

    private PagerDataSetObserver(VerticalViewPager viewPager) {
        super();
        pager = viewPager;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    PagerDataSetObserver(VerticalViewPager viewPager, byte b) {
        this(viewPager);
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}
