package com.veltadex.zhixing.view.calendar;

final class ScrollResetRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollResetRunnable(VerticalViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void run() {
        // Sets the pager's scroll state to idle (0), then repopulates its pages.
        pager.setScrollState(0);
        pager.populate();
    }
}
