package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;

import com.veltadex.zhixing.R;
import com.umeng.analytics.MobclickAgent;

final class OnePersonClickListener implements View.OnClickListener {

	OnePersonClickListener(CalendarFragment calendarFragment) {
		owner = calendarFragment;
	}

	/**
	 * Opens a solo record form for selectedDate in the main container. The fragment is tagged with its
	 * class name.
	 */
	public void onClick(View view) {
		MobclickAgent.onEvent(owner.getActivity(), "click_add_calendar_one_person");
		RecordFormFragment r = new RecordFormFragment();
		r.setRecordTime(owner.selectedDate);
		r.setOnePerson(true);
		owner.newTransaction(true).replace(R.id.container, r, r.getClass().getSimpleName()).commit();
	}

	final CalendarFragment owner;

}
