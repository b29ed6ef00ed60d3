/*
 * Posted one second after a shake to accept shakes again, but only while the fragment is still
 * attached.
 */
package com.veltadex.zhixing.view.forum2;

final class ShakeResetRunnable implements Runnable {
    final ShakeFragment fragment;

    ShakeResetRunnable(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (this.fragment.isAdded())
            this.fragment.canShake = true;
    }
}
