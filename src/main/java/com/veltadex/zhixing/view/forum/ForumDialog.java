/*
 * AlertDialog in the GrayDialog style that shows the forum input layout, which it sets in onCreate
 * after the base setup has run.
 */
package com.veltadex.zhixing.view.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.veltadex.zhixing.R;

public final class ForumDialog extends AlertDialog {

	public ForumDialog(Context context, int flag) {
		super(context, R.style.GrayDialog);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_forum_input);
	}

}
