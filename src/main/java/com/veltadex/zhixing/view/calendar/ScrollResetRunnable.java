package com.veltadex.zhixing.view.calendar;

final class ScrollResetRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollResetRunnable(VerticalViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void run() {
        // Calls access$4700 with 0 on the pager, then repopulates its pages.
        VerticalViewPager.access$4700(pager, 0);
        pager.populate();
    }
}
