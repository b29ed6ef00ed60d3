/*
 * Handles the gender radio buttons and the next button of GenderAgeFragment. Radio taps keep one
 * button checked and refresh the next button. The next tap turns the selection into a gender code
 * and an age and stores them on the app's current user. It then reports gender and an age bucket
 * as analytics events and saves both to SharedPrefs. Last, it initialises questionnaires and the
 * account, then moves on.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

final class GenderClickListener implements OnClickListener {
    final GenderAgeFragment fragment;

    GenderClickListener(GenderAgeFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.radioMale:
			// Both buttons are set by hand, so checking one unchecks the other.
			fragment.radioMale.setChecked(true);
			fragment.radioFemale.setChecked(false);
			fragment.updateNextButton();
			break;
			
		case R.id.radioFemale:
			fragment.radioMale.setChecked(false);
			fragment.radioFemale.setChecked(true);
			fragment.updateNextButton();
			break;
			
		case R.id.btnNext:
		{
			// Male gives 0, female gives 1, and neither checked leaves -1.
			int gender = 0;

			if (!fragment.radioMale.isChecked())
				gender = -1;
			if (fragment.radioFemale.isChecked())
				gender = 1;
			// The current year minus the picked year, so picking 1995 in calendar year Y gives Y -
			// 1995. Item 0 holds prompt text that would not parse as a number; updateNextButton
			// keeps the button disabled on that item.
			int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.valueOf(fragment.ageAdapter.getItemText(fragment.agePicker.getCurrentItem()).toString()).intValue();
			fragment.app.currentUser.gender = User.Gender.valueOf(gender);
			fragment.app.currentUser.age = age;

			Map<String, String> genderMap = new HashMap<String, String>();
			genderMap.put("gender", fragment.app.currentUser.gender.name());
			MobclickAgent.onEvent(fragment.activity, "user_gender", genderMap);
		      
			// Ages 13 and under fall into range_other, 25 becomes range_23_28, and 41 or more
			// becomes range_above_41.
			String ageRange = "range_other";
			if (age <= 18 && age >= 14)
				ageRange = "range_14_18";
			else if (age >=19 && age <= 22)
				ageRange = "range_19_22";
			else if (age >=23 && age <= 28)
				ageRange = "range_23_28";
			else if (age >=29 && age <= 40)
				ageRange = "range_29_40";
			else if (age >=41)
				ageRange = "range_above_41";
			
			Map<String, String> ageMap = new HashMap<String, String>();
			ageMap.put("type", ageRange);
			MobclickAgent.onEvent(fragment.activity, "user_age", ageMap);
			
			SharedPrefs.getInstance().putInt("user_gender", gender);
			SharedPrefs.getInstance().putInt("age", age);
			
			// Runs after gender and age are saved and before the user is handed to AccountManager.
			TaskPlanner.getInstance().initQuestionnaires();
			AccountManager.getInstance().setUser(fragment.app.currentUser);
			// On first run the flow continues to role selection; otherwise it returns to the
			// screen that opened this one.
			if (fragment.isFirstTime)
				fragment.replaceContent(new UserSelectFragment(), true);
			else
				fragment.activity.onSupportNavigateUp();
			break;
		}
			
		default:
			break;
		}
	}

}
