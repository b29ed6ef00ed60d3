package com.veltadex.zhixing.view.forum2;

import android.view.View;

/**
 * A tap on the floating shake button opens the shake screen.
 */
final class ShakeOpenListener implements View.OnClickListener {
    final TabsFragment fragment;

    ShakeOpenListener(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.replaceContent(new ShakeFragment(), true);
    }
}
