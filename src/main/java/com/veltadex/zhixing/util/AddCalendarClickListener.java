/*
 * Handles the buttons of the add-calendar choice dialog. It closes the dialog and logs a
 * MobclickAgent event for the pressed button. It then marks a new RecordFormFragment as one- or
 * two-person and swaps it into the activity's container.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.calendarrecord.RecordFormFragment;
import com.umeng.analytics.MobclickAgent;

final class AddCalendarClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;

	AddCalendarClickListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();

		RecordFormFragment recordFormFragment = new RecordFormFragment();
		// Any other id logs no event and never calls setOnePerson, but the form is still opened.
		if (v.getId() == R.id.btn_one_person) {
			MobclickAgent.onEvent(context, "click_add_calendar_one_person");
			recordFormFragment.setOnePerson(true);
		} else if (v.getId() == R.id.btn_two_person) {
			MobclickAgent.onEvent(context, "click_add_calendar_two_person");
			recordFormFragment.setOnePerson(false);
		}

		// The cast requires context to be a MainActivity; any other Context throws
		// ClassCastException here.
		FragmentTransaction fragmentTransaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
		// Putting the transaction on the back stack lets Back return to the fragment it replaces.
		fragmentTransaction.addToBackStack(RecordFormFragment.class.getSimpleName());
		fragmentTransaction.replace(R.id.container, recordFormFragment);
		fragmentTransaction.commit();
	}
}
