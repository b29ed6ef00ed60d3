/*
 * Click handler that TabsFragment attaches to its new-post view; each click puts a new
 * WebStoreFragment in place through replaceContent.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final TabsFragment fragment;

    TabClickListener(TabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.replaceContent(new WebStoreFragment(), true);
    }
}
