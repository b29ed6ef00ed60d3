/*
 * Stores the tapped index of the toy row in the form's toy field, which submit reads.
 */
package com.veltadex.zhixing.view.calendarrecord;

import com.veltadex.zhixing.view.record.SelectListener;

final class ToySelectListener implements SelectListener {

	ToySelectListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onSelected(int position) {
		owner.toy = position;
	}

	final RecordFormFragment owner;

}
