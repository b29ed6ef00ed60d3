/*
 * Runs the fragment's deferred setup by calling SexWillingFragment.initContent on the owner.
 */
package com.veltadex.zhixing.view.calendarrecord;

final class SetupRunnable implements Runnable {
    final SexWillingFragment owner;

    SetupRunnable(SexWillingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SexWillingFragment.initContent(owner);
    }
}
