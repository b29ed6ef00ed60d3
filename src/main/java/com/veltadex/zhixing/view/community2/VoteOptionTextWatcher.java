/*
 * Keeps the fragment's options list in step with one option input: after each edit, the input's
 * full text is written into the VoteOption at this watcher's fixed position.
 */
package com.veltadex.zhixing.view.community2;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltadex.zhixing.model.bean.community.vote.VoteOption;

final class VoteOptionTextWatcher implements TextWatcher{
    final int position;
    final CreateVoteFragment fragment;

    VoteOptionTextWatcher(CreateVoteFragment createVoteFragment, int position){
        this.fragment = createVoteFragment;
        this.position = position;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

        // The list must already hold an entry at this position, or get throws. set then puts back
        // the same object it just changed.
        VoteOption option = fragment.options.get(position);
        option.setOption(s.toString());
        fragment.options.set(position, option);

    }
}
