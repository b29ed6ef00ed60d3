/*
 * Makes the keyboard's search action in the forum search box behave like a tap on the search
 * button.
 */
package com.veltadex.zhixing.view.forum;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final ForumAdapter adapter;
    final ForumViewHolder2 viewHolder;

    EditorActionListener(ForumAdapter adapter, ForumViewHolder2 holder) {
        this.adapter = adapter;
        this.viewHolder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed, and only when the holder has a search button;
        // returning false leaves every other action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ImageView button = this.viewHolder.searchButton;
            if (button != null) {
                button = this.viewHolder.searchButton;
                // This runs the button's SearchClickListener, so both paths share one search
                // route.
                button.performClick();
                return true;
            }
        }
        return false;
    }
}
