/*
 * Stores the tapped index of the place row in the form's place field, which submit reads.
 */
package com.veltadex.zhixing.view.calendarrecord;

import com.veltadex.zhixing.view.record.SelectListener;

final class PlaceSelectListener implements SelectListener {

	PlaceSelectListener(RecordFormFragment recordFormFragment) {
		owner = recordFormFragment;
	}

	@Override
	public void onSelected(int position) {
		owner.place = position;
	}

	final RecordFormFragment owner;

}
