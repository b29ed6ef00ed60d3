/*
 * Calls BaseFragment.updateNavigation on every back stack change, so the up button and activity
 * state follow the back stack depth.
 */
package com.veltadex.zhixing.view.fragment;

import android.support.v4.app.FragmentManager;

final class BackStackListener implements FragmentManager
        .OnBackStackChangedListener {
    final BaseFragment fragment;
    BackStackListener(BaseFragment base) {
        fragment = base;
    }
    @Override public final void onBackStackChanged() {
        fragment.updateNavigation();
    }
}
