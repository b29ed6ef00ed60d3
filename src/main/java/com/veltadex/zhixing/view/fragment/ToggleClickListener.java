/*
 * Click listener shared through the fragment's toggleClickListener field. A click on the view with
 * id record runs showActionBar, which slides the record list in or out, and clicks from any other
 * id do nothing.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.R;

final class ToggleClickListener implements View.OnClickListener {
    final StatisticsFragment fragment;

    ToggleClickListener(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.record:
                fragment.showActionBar();
                break;
            default:
                break;
        }
    }
}
