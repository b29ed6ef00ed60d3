/*
 * Handles the login button on an achievement dialog: it marks login as requested, shows the login
 * fragment, dismisses the manager's dialogs and logs a "login" analytics event with type
 * "by_achieve".
 */
package com.veltadex.zhixing.core.achievement;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class AchieveLoginClickListener implements View.OnClickListener {

	final AchievementManager owner;

	AchieveLoginClickListener(AchievementManager achievementManager) {
		this.owner = achievementManager;
	}

	@Override
	public final void onClick(View btn) {
		// Set before dismissDialogs so the dismiss listener sees the flag and does not remove
		// dialogs from the list.
		owner.loginClicked = true;
		owner.mainActivity.showLoginFragment((Bundle) null);
		owner.dismissDialogs();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "by_achieve");
		MobclickAgent.onEvent(owner.context, "login", map);
	}

}
