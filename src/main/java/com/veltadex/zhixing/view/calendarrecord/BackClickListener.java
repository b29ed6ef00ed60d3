package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;
import android.widget.CheckedTextView;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(StatisticsFragment statisticsFragment) {
		owner = statisticsFragment;
	}

	@Override
	public void onClick(View v) {
		// Flips the tapped line toggle, then rebuilds the weekly chart on the owning statistics
		// fragment.
		((CheckedTextView) v).toggle();
		owner.buildWeeklyChart();
	}

	final StatisticsFragment owner;

}
