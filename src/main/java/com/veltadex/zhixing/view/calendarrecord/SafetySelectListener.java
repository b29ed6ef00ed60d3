/*
 * Stores the tapped index of the safety row in the form's safety field, which submit reads.
 */
package com.veltadex.zhixing.view.calendarrecord;

import com.veltadex.zhixing.view.record.SelectListener;

final class SafetySelectListener implements SelectListener {

	SafetySelectListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onSelected(int position) {
		owner.safety = position;
	}

	final RecordFormFragment owner;

}
