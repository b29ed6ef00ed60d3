/*
 * Handles the buttons in the calendar record dialog. Every click first dismisses the dialog; the
 * solo and partner buttons then log an event and open RecordFormFragment for the fragment's
 * selectedDate, replacing the main container. Any other id, such as the new-report button it is
 * also attached to, only dismisses.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;

import com.veltadex.zhixing.R;
import com.umeng.analytics.MobclickAgent;

final class DialogOptionClickListener implements View.OnClickListener {

	DialogOptionClickListener(CalendarFragment calendarFragment) {
		owner = calendarFragment;
	}

	@Override
	public void onClick(View view) {
		RecordFormFragment r;
		owner.dialog.dismiss();
		if (view.getId() == R.id.btn_one_person) {
			MobclickAgent.onEvent(owner.getActivity(), "click_add_calendar_one_person");
			r = new RecordFormFragment();
			r.setRecordTime(owner.selectedDate);
			r.setOnePerson(true);
			owner.newTransaction(true).replace(R.id.container, r, r.getClass().getSimpleName()).commit();
		} else if (view.getId() == R.id.btn_two_person) {
			MobclickAgent.onEvent(owner.getActivity(), "click_add_calendar_two_person");
			r = new RecordFormFragment();
			r.setRecordTime(owner.selectedDate);
			r.setOnePerson(false);
		    owner.newTransaction(true).replace(R.id.container, r, r.getClass().getSimpleName()).commit();
		}
	}

	final CalendarFragment owner;

}
