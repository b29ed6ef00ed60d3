/*
 * Hosts the vertical calendar screen. setupViews wires day taps to CalendarDateListener, adds two
 * floating buttons that open the solo or partner record form for selectedDate, and registers
 * DismissHandler for a message code. The package-private fields are shared state: the listeners
 * read and write dialog and selectedDate directly. The callback manager is placed in
 * HandlerRegistry only between onStart and onStop.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.view.calendar.VerticalCalendarView;
import com.veltadex.zhixing.view.fragment.BaseFragment;
import com.veltadex.zhixing.view.widget.fab.FloatingActionButton;
import com.veltadex.zhixing.view.widget.fab.FloatingActionsMenu;

import java.util.Calendar;

public final class CalendarFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_vertical_calendar;
	}

	@Override
	protected void setupViews() {
		disableAutoTitle(false);
		calendarView = (VerticalCalendarView) findView(R.id.calendarView);
		calendarView.setCalendarListener(new CalendarDateListener(this));
		actionsMenu = (FloatingActionsMenu) findView(R.id.actionsMenu);
		// Both buttons share their colors and differ only in icon, title and click listener.
		FloatingActionButton one = new FloatingActionButton(activity);
		one.setIconDrawable(activity.getResources().getDrawable(R.drawable.icon_one));
		one.setColorNormal(activity.getResources().getColor(R.color.zhixing_color_orange));
		one.setColorPressed(activity.getResources().getColor(
				R.color.zhiking_color_coral_darker));
		one.setTitle("单身性行为");
		one.setOnClickListener(new OnePersonClickListener(this));
		FloatingActionButton two = new FloatingActionButton(activity);
		two.setIconDrawable(activity.getResources().getDrawable(R.drawable.icon_two));
		two.setColorNormal(activity.getResources().getColor(R.color.zhixing_color_orange));
		two.setColorPressed(activity.getResources().getColor(
				R.color.zhiking_color_coral_darker));
		two.setTitle("伴侣性行为");
		two.setOnClickListener(new TwoPersonClickListener(this));
		actionsMenu.addButton(one);
		actionsMenu.addButton(two);
		// message that closes the record dialog and refreshes the calendar
		registerCallback(22551,
				new DismissHandler(this));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.calendar, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.action_today:
			result = true;
			// Consumes the today item; any other id goes to the base class.
			calendarView.scrollToToday();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes on every resume, such as when returning from the record form; the null check
		// skips this if setupViews has not assigned the view yet.
		if (calendarView != null)
			calendarView.refresh();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Added here and removed in onStop under the same key, so the entry exists only while the
		// fragment is started.
		HandlerRegistry.getInstance().register(
				"RefreshHandler", callbackManager);
	}

	@Override
	public void onStop() {
		super.onStop();
		HandlerRegistry.getInstance().unregister(
				"RefreshHandler");
	}

	VerticalCalendarView calendarView;
	private FloatingActionsMenu actionsMenu;
	/**
	 * Null until the first non-future day is tapped, which is why DismissHandler checks it.
	 */
	Dialog dialog;
	/**
	 * Defaults to construction time, so the floating buttons use the current moment when no day
	 * has been tapped.
	 */
	Calendar selectedDate = Calendar.getInstance();

}
