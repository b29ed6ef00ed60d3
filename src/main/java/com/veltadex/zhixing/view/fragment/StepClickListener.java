/*
 * Handles the ideal-user selection screen: four rows each pick one of fragment.users, and the
 * header row submits the pick. A row tap stores its user in selectedUser, shows only its own
 * divider, highlights its row and dims the other three. It also swaps the four icons so only the
 * tapped one uses the selected drawable, using the female set when the current user is female and
 * the male set otherwise. Submitting copies the chosen user's values onto the current user,
 * records setup as done with the current time, navigates up, clears cycle and task progress, and
 * logs an analytics event.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.User.Gender;
import com.veltadex.zhixing.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

final class StepClickListener implements View.OnClickListener {
	final UserSelectFragment fragment;

	StepClickListener(UserSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.itemRow1:
			// Row n reads users.get(n - 1), so the list must hold at least four entries, or
			// tapping a row with no matching entry throws IndexOutOfBoundsException.
			fragment.selectedUser = fragment.users.get(0);

			fragment.divider1.setVisibility(View.VISIBLE);
			fragment.divider2.setVisibility(View.GONE);
			fragment.divider3.setVisibility(View.GONE);
			fragment.divider4.setVisibility(View.GONE);

			// Each case sets all four dividers, backgrounds and icons, so exactly one row shows as
			// selected whatever was chosen before.
			fragment.itemRow1.setBackgroundResource(R.drawable.background_button_highlighted_thin);
			// Any gender other than Female, including null, takes the male icon set.
			if (fragment.app.currentUser.gender == Gender.Female) {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_f_selected);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_f);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_f);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_f);
			} else {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_m_selected);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_m);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_m);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_m);
			}
			fragment.itemRow2.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow3.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow4.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			break;

		case R.id.itemRow2:
			// Same pattern as the first row, with the second user, divider, row and icon marked.
			fragment.selectedUser = fragment.users.get(1);

			fragment.divider2.setVisibility(View.VISIBLE);
			fragment.divider1.setVisibility(View.GONE);
			fragment.divider3.setVisibility(View.GONE);
			fragment.divider4.setVisibility(View.GONE);

			fragment.itemRow2.setBackgroundResource(R.drawable.background_button_highlighted_thin);
			if (fragment.app.currentUser.gender == Gender.Female) {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_f);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_f_selected);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_f);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_f);
			} else {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_m);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_m_selected);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_m);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_m);
			}
			fragment.itemRow1.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow3.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow4.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			break;

		case R.id.itemRow3:
			// Third row: users.get(2) and the third divider, row and icon.
			fragment.selectedUser = fragment.users.get(2);

			fragment.divider3.setVisibility(View.VISIBLE);
			fragment.divider2.setVisibility(View.GONE);
			fragment.divider1.setVisibility(View.GONE);
			fragment.divider4.setVisibility(View.GONE);

			fragment.itemRow3.setBackgroundResource(R.drawable.background_button_highlighted_thin);
			if (fragment.app.currentUser.gender == Gender.Female) {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_f);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_f);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_f_selected);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_f);
			} else {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_m);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_m);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_m_selected);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_m);
			}
			fragment.itemRow1.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow2.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow4.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			break;

		case R.id.itemRow4:
			// Fourth row: users.get(3) and the fourth divider, row and icon.
			fragment.selectedUser = fragment.users.get(3);

			fragment.divider4.setVisibility(View.VISIBLE);
			fragment.divider1.setVisibility(View.GONE);
			fragment.divider2.setVisibility(View.GONE);
			fragment.divider3.setVisibility(View.GONE);

			fragment.itemRow4.setBackgroundResource(R.drawable.background_button_highlighted_thin);
			if (fragment.app.currentUser.gender == Gender.Female) {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_f);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_f);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_f);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_f_selected);
			} else {
				fragment.iconView1.setImageResource(R.drawable.ideal_user_1_m);
				fragment.iconView2.setImageResource(R.drawable.ideal_user_2_m);
				fragment.iconView3.setImageResource(R.drawable.ideal_user_3_m);
				fragment.iconView4.setImageResource(R.drawable.ideal_user_4_m_selected);
			}
			fragment.itemRow1.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow2.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			fragment.itemRow3.setBackgroundResource(R.drawable.background_button_lowlighted_thin);
			break;

		// The header row is the screen's submit control (UserSelectFragment listens on it).
		case R.id.header_row:
			// Without an earlier row tap, selectedUser is null and the header tap does nothing.
			if (fragment.selectedUser != null) {
				// The current user object is updated in place from the chosen one.
				fragment.app.currentUser.setValues(fragment.selectedUser);
				SharedPrefs.getInstance().putBoolean("is_init_done", true);
				// init_time holds the moment of submission in epoch milliseconds, taken from
				// Calendar.
				SharedPrefs.getInstance().putLong("init_time", Calendar.getInstance().getTimeInMillis());
				fragment.activity.onSupportNavigateUp();

				fragment.activity.onSupportNavigateUp();

				// The progress keys are reset after navigating: cycle goes back to 0 and task_done
				// to the string "0".
				SharedPrefs.getInstance().putInt("cycle", 0);
				SharedPrefs.getInstance().putString("task_done", "0");
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("gender", fragment.app.currentUser.gender.name());
				// The analytics event carries the name of the gender enum and the chosen user's id
				// as a string.
				params.put("model", String.valueOf(fragment.selectedUser.id));
				MobclickAgent.onEvent(fragment.getActivity(), "question_model", params);
			}
			break;
		}
	}
}
