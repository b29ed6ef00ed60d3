/*
 * Finds and keeps the views of one vote option row: the text input, its floating label and hint
 * label, a counter and a divider. The lookups run once in the constructor, so any id missing from
 * the given view leaves that field null.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltadex.zhixing.R;

final class VoteOptionHolder {

    public EditText input;

    public TextView label;
    public TextView hintLabel;
    public TextView counter;
    public View divider;
    final CreateVoteFragment fragment;

    public VoteOptionHolder(CreateVoteFragment createVoteFragment, View view){
        this.fragment = createVoteFragment;
        input = (EditText) view.findViewById(R.id.et_vote_create_input);
        label = (TextView) view.findViewById(R.id.community_vote_input_label);
        hintLabel = (TextView) view.findViewById(R.id.community_vote_input_hint);
        counter = (TextView) view.findViewById(R.id.community_vote_post_counter);
        divider = view.findViewById(R.id.community_vote_post_shader);

    }
}
