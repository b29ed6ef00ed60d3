/*
 * Runs when the animation started on the dialog's begin layout finishes: it hides that layout,
 * reveals the three-button row and plays the second animation on it. CalendarDateListener attaches
 * it to the animation that RecordStartClickListener starts, so the two panels swap in sequence.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;
import android.view.animation.Animation;

import com.veltadex.zhixing.R;

final class AnimationEndListener implements Animation.AnimationListener {

	AnimationEndListener(CalendarFragment calendarFragment, View layout,
			Animation animation_unfold) {
		owner = calendarFragment;
		dialogView = layout;
		animation = animation_unfold;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dialogView.findViewById(R.id.date_record_begin_layout).setVisibility(View.GONE);
		dialogView.findViewById(R.id.triple_btn_layout).setVisibility(View.VISIBLE);
		dialogView.findViewById(R.id.triple_btn_layout).startAnimation(
				this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	final CalendarFragment owner;
	final View dialogView;
	final Animation animation;

}
