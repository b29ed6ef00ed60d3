/*
 * Callbacks for vote list events: a tap on a whole card, with its view, holder and adapter
 * position, and a tap on one option, by option index.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.model.bean.community.VoteCard;
import com.veltadex.zhixing.model.bean.community.vote.Vote;

public interface VoteActionListener {
        public void onVoteCardClick(View cardView, VoteCard card, VoteViewHolder cardHolder, int position);
        public void onVoteOptionClick(Vote vote, int optionIndex, int position);
    }
