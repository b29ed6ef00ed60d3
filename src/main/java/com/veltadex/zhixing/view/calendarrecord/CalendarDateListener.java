/*
 * Reacts to a day being picked on the vertical calendar. A day after the current moment only
 * produces a toast. For any other day it builds and shows a record dialog, unless one is already
 * showing, and then stores the day in the fragment's selectedDate, which the dialog buttons and
 * the floating buttons read later. The dialog is kept in the fragment's dialog field so that
 * DialogOptionClickListener and DismissHandler can close it.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.view.activity.MainActivity;
import com.veltadex.zhixing.view.calendar.DateChangeListener;
import com.veltadex.zhixing.view.record.RecordAdapter;

import java.util.Calendar;

final class CalendarDateListener implements DateChangeListener {

	CalendarDateListener(CalendarFragment calendarFragment) {
		owner = calendarFragment;
	}

	@Override
	public void onDateChanged(Calendar date) {
		// Compares against the full current time, not just today's date, so any instant later than
		// now counts as the future.
		if (date.after(Calendar.getInstance()))
			Toast.makeText(owner.getActivity(), "未来的日子还不可以穿越过去呢", 0).show();
		else {
			Animation animation_unfold;
			// A second tap while the dialog is visible reuses that dialog, but selectedDate below
			// still moves to the new day.
			if (owner.dialog == null || !owner.dialog.isShowing()) {
				LinearLayoutManager layoutManager;
				owner.dialog = new android.app.AlertDialog.Builder(
						owner.getActivity()).create();
				View layout = owner.getActivity().getLayoutInflater()
						.inflate(R.layout.dialog_calendar_record, null);
				// The begin button plays the first animation, and that animation's end listener
				// then swaps in the three-button row and plays the second.
				Animation animation_fold = AnimationUtils.loadAnimation(
						owner.activity, R.anim.dialog_show);
				animation_unfold = AnimationUtils.loadAnimation(
						owner.activity, R.anim.dialog_hide);
				layoutManager = new LinearLayoutManager(owner.getActivity(), 1,
						false);
				RecyclerView recordRecView = (RecyclerView) layout
						.findViewById(R.id.record_list_view);
				recordRecView.setLayoutManager(layoutManager);
				RecordAdapter recordAdapter = new RecordAdapter(
						(MainActivity) owner.getActivity());
				recordAdapter.filterByDate(date);
				recordRecView.setAdapter(recordAdapter);
				((Button) layout.findViewById(R.id.date_record_begin))
						.setOnClickListener(new RecordStartClickListener(owner,
								layout, animation_fold));
				owner.dialog.setCanceledOnTouchOutside(true);
				owner.dialog.show();
				// Size and content are set on the window after show(), replacing the default
				// content with the inflated layout.
				Window w = owner.dialog.getWindow();
				android.view.WindowManager.LayoutParams layoutParams = w
						.getAttributes();
				layoutParams.width = owner.getActivity().getResources()
						.getDimensionPixelSize(R.dimen.dialog_new_width);
				layoutParams.height = owner.getActivity().getResources()
						.getDimensionPixelSize(R.dimen.dialog_new_height);
				owner.dialog.getWindow().setAttributes(layoutParams);
				owner.dialog.getWindow().setContentView(layout);
				owner.dialog.getWindow().setGravity(17);
				animation_fold
						.setAnimationListener(new AnimationEndListener(owner,
								layout, animation_unfold));
				// One listener serves all three buttons; it dismisses the dialog and then branches
				// on the button id.
				DialogOptionClickListener l = new DialogOptionClickListener(
						owner);
				layout.findViewById(R.id.btn_one_person).setOnClickListener(l);
				layout.findViewById(R.id.btn_two_person).setOnClickListener(l);
				layout.findViewById(R.id.btn_new_report).setOnClickListener(l);
			}
			owner.selectedDate = date;
		}
	}

	final CalendarFragment owner;

}
