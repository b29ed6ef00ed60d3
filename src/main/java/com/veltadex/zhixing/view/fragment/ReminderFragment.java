/*
 * Shows two reminder toggles, one for training and one for records, whose on or off state is kept
 * in SharedPrefs under "training_remind_on" and "record_remind_on". setupViews wires both rows to
 * one ReminderToggleListener. That listener flips the stored flag and calls back through
 * refreshIcon to redraw only that row's icon. Both icons are drawn once at setup.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.view.activity.MainActivity;

public class ReminderFragment extends BaseFragment {
	private static final String TAG = ReminderFragment.class.getSimpleName();

	private MainActivity activity2;
	private View recordView;
	private ImageView recordIcon;
	private View trainingView;
	private ImageView trainingIcon;

	private View.OnClickListener toggleListener = new ReminderToggleListener(this);

	// Lets the toggle listener refresh an icon through the private method.
	static void refreshIcon(ReminderFragment fragment, int viewId) {
		fragment.updateReminderIcon(viewId);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_reminder_stub;
	}

	@Override
	public final void setupViews() {
		// The cast assumes the host is MainActivity; any other host throws ClassCastException.
		activity2 = (MainActivity)getActivity();

		trainingView = rootView.findViewById(R.id.layout_training_reminder_button);
		recordView = rootView.findViewById(R.id.layout_chart_reminder_button);
		trainingIcon = (ImageView) rootView.findViewById(R.id.training_reminder_toggle_button);
		recordIcon = (ImageView) rootView.findViewById(R.id.chart_reminder_toggle_button);

		// Setting a click listener makes the root clickable, so taps on empty areas are consumed
		// here instead of reaching views beneath the fragment.
		rootView.setOnClickListener(new ReminderNoOpClickListener(this));
		trainingView.setOnClickListener(toggleListener);
		recordView.setOnClickListener(toggleListener);

		updateReminderIcon(R.id.layout_training_reminder_button);
		updateReminderIcon(R.id.layout_chart_reminder_button);
	}

	/**
	 * Picks the on or off drawable for the row whose id is passed; any other id changes nothing. A
	 * missing preference counts as on, because both reads default to true.
	 */
	private void updateReminderIcon(int viewId) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		switch (viewId) {
		case R.id.layout_training_reminder_button:
			ImageView trainingReminderButton = trainingIcon;
			if (SharedPrefs.getInstance().getBoolean("training_remind_on", true)) {
				trainingReminderButton.setImageResource(R.drawable.reminder_toggle_on);
			} else {
				trainingReminderButton.setImageResource(R.drawable.reminder_toggle_off);
			}
			break;

		case R.id.layout_chart_reminder_button:
			ImageView chartReminderButton = recordIcon;
			if (SharedPrefs.getInstance().getBoolean("record_remind_on", true)) {
				chartReminderButton.setImageResource(R.drawable.reminder_toggle_on);
			} else {
				chartReminderButton.setImageResource(R.drawable.reminder_toggle_off);
			}
			break;
		}
	}
}
