/*
 * Toggles one tag view on the guide's tag page, copies its checked state to the Tag object and
 * updates the shared selection count that gates the finish button.
 */
package com.veltadex.zhixing.view.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.forum.Tag;

final class TagClickListener implements OnClickListener {
    final GuideFragment fragment;
    final CheckedTextView textView;
    final Tag tag;
    final Button nextButton;

    TagClickListener(GuideFragment fragment, CheckedTextView textView, Tag tag, Button button) {
        this.fragment = fragment;
        this.textView = textView;
        this.tag = tag;
        this.nextButton = button;
    }

	@Override
	public final void onClick(View view) {
		textView.toggle();
		// FinishClickListener later saves the ids of the tags with this flag set.
		tag.setIs_recommended(textView.isChecked());
		if (textView.isChecked()) {
			fragment.selectedCount++;
			textView.setTextColor(fragment.getResources().getColor(R.color.title_white));
		} else {
			fragment.selectedCount--;
			textView.setTextColor(fragment.getResources().getColor(R.color.timestamp));
		}
		// At least three checked tags are needed across all groups; unchecking one of the three
		// preselected tags drops the count to 2 and disables the button.
		if (fragment.selectedCount < 3) {
			nextButton.setText("至少关注三项");
			nextButton.setEnabled(false);
		} else {
			nextButton.setText("进入知性");
			nextButton.setEnabled(true);
		}
	
	}

}
