/*
 * Click handler with an empty body; ShakeFragment sets it on the result card while it shows an
 * award.
 */
package com.veltadex.zhixing.view.forum2;

import android.view.View;

final class ShakeNoopClickListener2 implements View.OnClickListener {
    final ShakeFragment fragment;

    ShakeNoopClickListener2(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
