/*
 * Dismisses the community hint row. The community id is added to the comma-separated
 * communities_without_hint preference unless it is already there, hintOffset drops to 0 and row 1
 * is reported removed. Every row is then rebound, because the listeners of each card hold a row
 * number that has just shifted down by one.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.util.ArrayList;

final class HintDismissListener implements View.OnClickListener {
    final VoteCardAdapter owner;

    HintDismissListener(VoteCardAdapter voteCardAdapter) {
        owner = voteCardAdapter;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> voteList = TextHelper.split(SharedPrefs.getInstance()
                .getString("communities_without_hint"), ",");
        if (!voteList.contains(String.valueOf(owner.community.getId()))) {
            voteList.add(String.valueOf(owner.community.getId()));
            SharedPrefs.getInstance().putString("communities_without_hint",
                    TextHelper.join(voteList, ","));
        }
        owner.hintOffset = 0;
        owner.notifyItemRemoved(1);
        owner.notifyItemRangeChanged(0, owner.getItemCount());
    }
}
