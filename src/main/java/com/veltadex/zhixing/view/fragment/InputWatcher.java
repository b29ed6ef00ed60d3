/*
 * Keeps the feedback form's submit button enabled only while both the title and content inputs
 * hold text other than whitespace, rechecking both fields on every text change.
 */
package com.veltadex.zhixing.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltadex.zhixing.R;

final class InputWatcher implements TextWatcher {
	final FeedbackFragment fragment;

	InputWatcher(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1,
			int arg2, int arg3) {
		
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// Trimming makes input of only spaces count as empty, so "  " leaves the button disabled.
		if (fragment.titleInput.getText().toString().trim().length() > 0 && fragment.contentInput.getText().toString().trim().length() > 0)
			fragment.rootView.findViewById(R.id.btnSubmit).setEnabled(true);
		else
			fragment.rootView.findViewById(R.id.btnSubmit).setEnabled(false);
	}

}
