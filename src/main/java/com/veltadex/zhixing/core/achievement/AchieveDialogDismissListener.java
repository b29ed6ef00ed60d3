/*
 * Reacts to an achievement dialog closing. For a logged-in user it opens the notice center
 * fragment in the activity's container, with a back-stack entry, and marks one unread item on the
 * achievement tab. It then drops the dialog from the manager's dialogs list, unless the login
 * button caused the dismissal.
 */
package com.veltadex.zhixing.core.achievement;

import android.content.DialogInterface;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.view.achievement.NoticeCenterFragment;

final class AchieveDialogDismissListener implements DialogInterface.OnDismissListener {

	final AchievementManager owner;

	AchieveDialogDismissListener(AchievementManager achievementManager) {
		this.owner = achievementManager;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		if (AccountManager.getInstance().getUser().isLogin()) {
			owner.mainActivity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, new NoticeCenterFragment())
					.addToBackStack(null).commit();
			NoticeCenterFragment.setUnreadCount(
					NoticeCenterFragment.achieveTabKey, 1);
		}
		// loginClicked is set by the login click handler before it calls dismissDialogs; while it
		// is true, the dismissed dialog is left in dialogs.
		if (!owner.loginClicked) {
			owner.dialogs.remove(dialogInterface);
		}
	}

}
