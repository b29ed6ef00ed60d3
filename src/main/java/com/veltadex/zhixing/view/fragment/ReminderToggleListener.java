/*
 * Flips the stored reminder flag for the tapped row and asks the fragment to redraw that row's
 * icon.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.SharedPrefs;

final class ReminderToggleListener implements android.view.View.OnClickListener {
	final ReminderFragment fragment;

	ReminderToggleListener(ReminderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_training_reminder_button:
			// The read defaults to true, so the first tap on a flag that was never set stores
			// false and the icon turns off.
			SharedPrefs.getInstance().putBoolean("training_remind_on",
					!SharedPrefs.getInstance().getBoolean("training_remind_on", true));
			// 只改当前按钮
			ReminderFragment.refreshIcon(fragment, view.getId());
			break;

		case R.id.layout_chart_reminder_button:
			SharedPrefs.getInstance().putBoolean("record_remind_on",
					!SharedPrefs.getInstance().getBoolean("record_remind_on", true));
			// 只改当前按钮
			ReminderFragment.refreshIcon(fragment, view.getId());
			break;
		}
	}
}
