/*
 * Handles taps on the questionnaire screen. The fragment holds one instance of this listener and
 * attaches it to the submit button and to the age, height and weight header buttons. Submit stores
 * the questionnaire in the planner, marks setup as done, copies the answers onto the current user,
 * resets planner progress and leaves the screen. Each header button opens a picker.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.util.DialogUtils;
import com.veltadex.zhixing.util.SharedPrefs;
import com.umeng.analytics.MobclickAgent;

final class QuestionnaireClickListener implements View.OnClickListener {
	final QuestionnaireFragment fragment;

	QuestionnaireClickListener(QuestionnaireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			MobclickAgent.onEvent(fragment.activity, "question_custom");
			TaskPlanner.getInstance().setQuestionnaire(fragment.questionnaire, fragment.app.currentUser.gender);
			SharedPrefs.getInstance().putBoolean("is_init_done", true);
			fragment.app.currentUser.setValues(fragment.questionnaire);
			TaskPlanner.getInstance().resetProgress();

			fragment.activity.onSupportNavigateUp();
			// onDestroy unregisters the "QuestionHandler" entry, so later remaining-count messages
			// no longer reach this fragment.
			fragment.onDestroy();

			break;
			
		case R.id.age_button: {
			DialogUtils dus = new DialogUtils();
			// Each picker receives a TextView found inside the tapped button's own layout rather
			// than in the fragment's root view.
			dus.showBirthDatePicker(fragment.activity, 1980, 0, 1, (TextView) fragment.ageButton.findViewById(R.id.questionnaire_title_upper_text));

		}
			break;
		case R.id.height_button: {
			DialogUtils dus = new DialogUtils();
			dus.showRangePicker(fragment.activity, "身高", 140, 220, 160, 
					"height", "cm", (TextView)fragment.heightButton.findViewById(R.id.questionnaire_title_lower_text));
		}
			break;
		case R.id.weight_button: {
			DialogUtils dus = new DialogUtils();
			dus.showRangePicker(fragment.activity, "体重", 40, 150, 60, 
					"weight", "kg", (TextView)fragment.weightButton.findViewById(R.id.weight_value_text));
		}
			break;
		}
	}

}
