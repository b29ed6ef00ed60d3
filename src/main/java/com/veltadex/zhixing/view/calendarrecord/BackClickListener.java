package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	BackClickListener(StatisticsFragment statisticsFragment) {
		owner = statisticsFragment;
	}

	@Override
	public void onClick(View v) {
		// Rebuilds the weekly chart on the owning statistics fragment.
		owner.buildWeeklyChart();
	}

	final StatisticsFragment owner;

}
