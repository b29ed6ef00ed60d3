/*
 * Submit handler for reporting a post by its numeric id: the checked radio button picks a reason,
 * ReportManager receives it, and the dialog closes after a thank-you toast.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.veltadex.zhixing.core.achievement.ReportManager;

final class ReportSubmitListener implements OnClickListener {

	final RadioGroup group;
	final Context context;
	final long reportId;
	final String[] reportReasons;
	final Dialog dialog;

	ReportSubmitListener(
			RadioGroup group,
			Context context,
			long reportId,
			String[] reportReasons,
			Dialog dialog) {
		this.group = group;
		this.context = context;
		this.reportId = reportId;
		this.reportReasons = reportReasons;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int radioButtonId = group.getCheckedRadioButtonId();
		if (radioButtonId == -1) {
			// With nothing checked, the toast asks for a reason and the dialog stays open.
			Toast.makeText(context, "请选择举报理由", Toast.LENGTH_SHORT).show();
		} else {
			View radioButton = group.findViewById(radioButtonId);
			// Child position maps to reportReasons, which must follow the buttons' order.
			int idx = group.indexOfChild(radioButton);
			ReportManager.getInstance().reportPost(
					reportId, reportReasons[idx]);
			Toast.makeText(context, "感谢您的举报，我们会尽快处理", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}
}
