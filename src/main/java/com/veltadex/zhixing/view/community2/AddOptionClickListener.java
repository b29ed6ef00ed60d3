/*
 * Handles the add-option button on the vote form. While fewer than five options exist, it appends
 * one more option row and moves focus to that row's input. It hides the button once five options
 * are present.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;

import com.veltadex.zhixing.R;

final class AddOptionClickListener implements View.OnClickListener {

    final CreateVoteFragment fragment;
    final View view;

    AddOptionClickListener(CreateVoteFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The current count is also the position of the new row. With rows A and B present, len is
        // 2, so the new row is position 2 and is labelled C.
        int len = fragment.options.size();
        if (len < 5) {
            CreateVoteFragment.appendOption(fragment, len);
            // Request focus
            fragment.optionContainer
                    .getChildAt(fragment.options.size() - 1)
                    .findViewById(R.id.et_vote_create_input)
                    .requestFocus();
        }
        // This is checked again after appending, so the button hides on the click that takes the
        // count from 4 to 5. INVISIBLE keeps the button's space in the layout.
        if (fragment.options.size() >= 5) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }
}
