/*
 * Sends the feedback form through FeedbackManager and uses the fragment's edited flag to block
 * repeat taps, showing a wait message instead.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.core.feedback.FeedbackManager;

final class SubmitClickListener implements OnClickListener {
	final FeedbackFragment fragment;

	SubmitClickListener(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// edited is set only after a send starts, so later taps show the toast.
			if (!fragment.edited)
			{
				String content = fragment.contentInput.getText().toString();
				String title = fragment.titleInput.getText().toString();
				// An empty title sends nothing and leaves edited false, so the user can fill it in
				// and tap again.
				if (!title.equals("") && title != null)
				{		
					FeedbackManager.getInstance().sendFeedback(fragment.activity4, content, title);
					fragment.edited = true;
				}
			}
			else
				Toast.makeText(fragment.getActivity(), "正在提交，请稍候", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
