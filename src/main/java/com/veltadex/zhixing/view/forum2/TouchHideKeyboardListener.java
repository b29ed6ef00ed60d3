/*
 * Hides the soft keyboard whenever a touch goes down on PostDetailFragment's reply list.
 */
package com.veltadex.zhixing.view.forum2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TouchHideKeyboardListener implements View.OnTouchListener {
    final PostDetailFragment owner;

    TouchHideKeyboardListener(PostDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View recyclerView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager inputManager = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive guards the hide call, so nothing is asked of the input method when it is
            // not in use.
            if (inputManager.isActive()) inputManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles its
        // own touches.
        return false;
    }
}
