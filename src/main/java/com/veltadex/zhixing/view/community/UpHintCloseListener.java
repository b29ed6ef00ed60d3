/*
 * Closes the up hint from its follow area: it hides favoriteArea and stores false under
 * community_post_up_hint, so later binds no longer schedule the hint.
 */
package com.veltadex.zhixing.view.community;

import android.view.View;

import com.veltadex.zhixing.util.SharedPrefs;

final class UpHintCloseListener implements View.OnClickListener { 
    final UpHintRunnable parent;
    
    UpHintCloseListener(UpHintRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        
        parent.holder.favoriteArea.setVisibility(View.GONE);
        SharedPrefs.getInstance().putBoolean(
            "community_post_up_hint", false);
        
    } 
}
