/*
 * A click listener whose handler ignores the event; attaching it still makes the view it is set on
 * clickable.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

final class ReminderNoOpClickListener implements View.OnClickListener {
	final ReminderFragment fragment;
	
	ReminderNoOpClickListener(ReminderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// does nothing
	}
}
