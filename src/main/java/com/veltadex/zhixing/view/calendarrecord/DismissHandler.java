/*
 * Message callback that closes the calendar's record dialog and refreshes the calendar; it does
 * nothing if no dialog was ever created.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class DismissHandler implements MessageCallback {

	DismissHandler(CalendarFragment calendarFragment) {
		owner = calendarFragment;
	}

	@Override
	public void onMessage(Message message) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
			owner.calendarView.refresh();
		}
	}

	final CalendarFragment owner;

}
