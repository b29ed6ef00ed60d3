/*
 * Stores the tapped index of the duration row in the form's duration field, which submit copies
 * into the record.
 */
package com.veltadex.zhixing.view.calendarrecord;

import com.veltadex.zhixing.view.record.SelectListener;

final class DurationSelectListener implements SelectListener {

	DurationSelectListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onSelected(int position) {
		owner.duration = position;
	}

	final RecordFormFragment owner;

}
