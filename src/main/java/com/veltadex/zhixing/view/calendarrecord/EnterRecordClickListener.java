/*
 * On click, shows the simple dialog from DialogUtils for the statistics fragment's activity and
 * logs the enter_record analytics event.
 */
package com.veltadex.zhixing.view.calendarrecord;

import android.view.View;

import com.veltadex.zhixing.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

final class EnterRecordClickListener implements View.OnClickListener {

	EnterRecordClickListener(StatisticsFragment statisticsFragment) {
		owner = statisticsFragment;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.showSimpleDialog(owner.activity);
		MobclickAgent.onEvent(owner.getActivity(), "enter_record");
	}

	final StatisticsFragment owner;

}
