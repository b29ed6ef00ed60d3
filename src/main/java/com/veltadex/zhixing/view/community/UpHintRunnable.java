/*
 * Shows the up hint for the first card row after onBindViewHolder's delay and wires its two
 * dismiss listeners.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;
import android.widget.RelativeLayout;

final class UpHintRunnable implements Runnable {

    final CommunityPostAdapter adapter;
    final CardViewHolder holder;

    UpHintRunnable(CommunityPostAdapter adapter, CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void run() {

        holder.favoriteArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.favoriteArea
                        .getLayoutParams();
        // The right margin is a fixed dimension plus the measured widths of the like and comment
        // counts, so wider counts give a larger margin. Before measurement those widths are 0.
        params.rightMargin =
                adapter.context.getResources().getDimensionPixelSize(
                    2131099793)
                        + holder.likeCount.getMeasuredWidth()
                        + holder.commentCount.getMeasuredWidth();
        holder.favoriteArea.setLayoutParams(params);

        holder.followArea.setOnClickListener(new UpHintCloseListener(this));
        holder.favoriteArea.setOnClickListener(new UpHintDismissListener(this));
    }

}
