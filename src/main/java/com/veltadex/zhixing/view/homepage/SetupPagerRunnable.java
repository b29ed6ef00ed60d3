/*
 * Builds the tab pager once the fragment's root view exists. It finds the pager and tab group,
 * attaches a WillingnessPagerAdapter on the child fragment manager, and registers both listeners.
 * It then moves the pager to pageIndex.
 */
package com.veltadex.zhixing.view.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.veltadex.zhixing.R;

final class SetupPagerRunnable implements Runnable {
    final ExerciseTabsFragment fragment;

    SetupPagerRunnable(ExerciseTabsFragment exerciseTabsFragment) {
        fragment = exerciseTabsFragment;
    }

    @Override
    public final void run() {
        fragment.pager = (ViewPager) fragment.rootView.findViewById(R.id.willing_pager);
        fragment.tabs = (RadioGroup) fragment.rootView.findViewById(R.id.tab_container);
        fragment.adapter =
                new WillingnessPagerAdapter(fragment, fragment.getChildFragmentManager());
        fragment.pager.setAdapter(fragment.adapter);
        // An offscreen limit of 2 keeps all three pages alive, so switching between them does not
        // recreate them.
        fragment.pager.setOffscreenPageLimit(2);
        fragment.pager.setOnPageChangeListener(new PageChangeListener(fragment));
        fragment.tabs.setOnCheckedChangeListener(new TabCheckedListener(fragment));

        // The "index" argument is read once; later runs reuse pageIndex as last set by the
        // listeners. Without arguments it stays at 0.
        if (!fragment.indexLoaded) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                fragment.pageIndex = bundle.getInt("index", 0);
            }
            fragment.indexLoaded = true;
        }

        fragment.pager.setCurrentItem(fragment.pageIndex);
    }
}
