/*
 * Handles the dialog's begin button: it logs the enter_record event and plays the stored animation
 * on the begin layout, whose end listener then swaps in the three-button row.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;
import android.view.animation.Animation;

import com.veltadex.zhixing.R;
import com.umeng.analytics.MobclickAgent;

final class RecordStartClickListener implements View.OnClickListener {

	RecordStartClickListener(CalendarFragment calendarFragment, View layout,
			Animation animation_fold) {
		owner = calendarFragment;
		dialogView = layout;
		animation = animation_fold;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(owner.getActivity(), "enter_record");
		dialogView.findViewById(R.id.date_record_begin_layout)
				.startAnimation(animation);
	}

	final CalendarFragment owner;
	final View dialogView;
	final Animation animation;

}
