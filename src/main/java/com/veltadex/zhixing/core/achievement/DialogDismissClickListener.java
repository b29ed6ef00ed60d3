/*
 * Click handler that dismisses the AlertDialog it was given; the dismissal then runs whatever
 * dismiss listener that dialog has.
 */
package com.veltadex.zhixing.core.achievement;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

	final AchievementManager owner;
	final AlertDialog dialog;

	DialogDismissClickListener(AchievementManager achievementManager, AlertDialog alertDialog) {
		this.owner = achievementManager;
		this.dialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
