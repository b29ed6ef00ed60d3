/*
 * Click listener that holds a FavorFragment and branches on the id of the clicked view.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

final class FavorClickListener implements View.OnClickListener {
    final FavorFragment page;

    FavorClickListener(FavorFragment fragment) {
        page = fragment;
    }

    @Override public final void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
