/*
 * Sends a report chosen from a group of reason radio buttons. With nothing checked it shows a
 * prompt and keeps the dialog open. Otherwise it reports the matching reason through
 * ReportManager, thanks the user, calls the listener with null and closes the dialog.
 */
package com.veltadex.zhixing.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.veltadex.zhixing.core.achievement.ReportManager;
import com.veltadex.zhixing.model.network.ResultListener;

final class ReportClickListener implements View.OnClickListener {
	final RadioGroup reasonGroup;
	final Context context;
	final String contentType;
	final String contentId;
	final String[] reasons;
	final ResultListener listener;
	final Dialog dialog;

	ReportClickListener(RadioGroup reasonGroup, Context context, String contentType, String contentId, String[] reasons, ResultListener listener, Dialog dialog) {
		this.reasonGroup = reasonGroup;
		this.context = context;
		this.contentType = contentType;
		this.contentId = contentId;
		this.reasons = reasons;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		int selectId = reasonGroup.getCheckedRadioButtonId();
		// getCheckedRadioButtonId gives -1 when no button is checked.
		if (selectId == -1) {
			Toast.makeText(context, "请选择举报理由", Toast.LENGTH_SHORT).show();
		} else {
			// The reason is picked by the button's position among the group's children. Reasons
			// must follow the button order: the third child selects reasons[2].
			int index = reasonGroup.indexOfChild(reasonGroup.findViewById(selectId));
			ReportManager.getInstance().reportWithType(contentType, contentId, reasons[index]);
			Toast.makeText(context, "感谢您的举报，我们会尽快处理", Toast.LENGTH_SHORT).show();
			listener.onResult(null);
			dialog.dismiss();
		}
	}
}
