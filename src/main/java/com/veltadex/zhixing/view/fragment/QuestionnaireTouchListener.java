/*
 * Shows or hides the questionnaire's bottom panel with a slide animation as the finger drags over
 * the scroll view.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltadex.zhixing.R;

final class QuestionnaireTouchListener implements View.OnTouchListener {
	final QuestionnaireFragment fragment;

	QuestionnaireTouchListener(QuestionnaireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// deltaY is the oldest batched Y in this move event minus the current Y, so it is positive
		// when the finger moves up. For example, a batched Y of 300 and a current Y of 280 give
		// 20, which shows the panel. With no history it stays 0 and nothing changes.
		float deltaY = 0;
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getHistorySize() > 0) {
				deltaY = event.getHistoricalY(0) - event.getY();
			}

			if (deltaY > 0 && fragment.bottomPanel.getVisibility() == View.GONE) {
				Animation animate = AnimationUtils.loadAnimation(fragment.activity,
						R.anim.slide_down_out);
				fragment.bottomPanel.startAnimation(animate);
				fragment.bottomPanel.setVisibility(View.VISIBLE);
			}

			if (deltaY < 0 && fragment.bottomPanel.getVisibility() == View.VISIBLE) {
				Animation animate = AnimationUtils.loadAnimation(fragment.activity,
						R.anim.slide_down_in);
				fragment.bottomPanel.startAnimation(animate);
				fragment.bottomPanel.setVisibility(View.GONE);
			}
		}
		// Returning false leaves the event to the ScrollView, so scrolling still happens.
		return false;
	}
}
