/*
 * Default callback for NoticeManager.loadNotices. It mirrors each notice's read flag into the
 * notice_summary table and, if any notice is unread, refreshes the activity's tab indicator. It
 * relies on NoticeManager.attach having set the activity.
 */
package com.veltadex.zhixing.core.achievement;

import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Notice;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.model.network.bean.ZhiXingResponseError;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;

import java.util.List;

/**
 * Listener for receiving notice list
 */
final class NoticeResultListener implements ResultListener<Notice> {

	/**
	 * Supplies the activity whose application context and views are used below.
	 */
	final NoticeManager manager;

	NoticeResultListener(NoticeManager noticeManager) {
		this.manager = noticeManager;

	}

	@Override
	public final void onResult(List<Notice> result) {
		// Example: notices 3 (read) and 7 (unread) store id 3, remove id 7 and set hasNotice, so
		// the tab is refreshed. An empty list changes nothing.
		boolean hasNotice = false;
		for (Notice notice : result) {
			if (notice.isIs_read()) {
				this.manager.saveNoticeSummary(notice.getId(),
						this.manager.activity.getApplicationContext());
			} else {
				hasNotice = true;
				this.manager.deleteNoticeSummary(notice.getId(),
						this.manager.activity.getApplicationContext());
			}
		}
		if (hasNotice) {
			// Runs once per list containing any unread notice, so loadNotices can trigger it
			// twice, once for each stream.
			this.manager.activity.updateTabIndicator(new NoticeCenterFragment());
			View v = this.manager.activity.findViewById(R.id.tab_content_achievement);
			v.invalidate();
		}
	}

	@Override
	public final void onError(int httpCode, ZhiXingResponseError error) {

	}

}
