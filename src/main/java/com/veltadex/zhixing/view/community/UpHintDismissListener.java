/*
 * Dismisses the up hint when favoriteArea itself is tapped. It hides the area and sets
 * community_post_up_hint to false, so onBindViewHolder stops scheduling it.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;

final class UpHintDismissListener implements View.OnClickListener {
    final UpHintRunnable parent;
    
    UpHintDismissListener(UpHintRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        
        parent.holder.favoriteArea.setVisibility(View.GONE);
        SharedPrefs.getInstance().putBoolean(
            "community_post_up_hint", false);
        
    }

}
