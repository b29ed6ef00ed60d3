/*
 * Click handler with an empty body; ShakeFragment sets it on its root view, so taps there do
 * nothing.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

final class ShakeNoopClickListener implements View.OnClickListener {
    final ShakeFragment fragment;

    ShakeNoopClickListener(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
