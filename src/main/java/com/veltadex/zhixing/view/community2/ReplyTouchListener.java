/*
 * On a touch down, hides the keyboard, restores the default reply hint and resets referrerId to
 * -1, which drops a reply target set by ReplyMessageHandler2. It returns false so the touched view
 * still handles the event.
 */
package com.veltadex.zhixing.view.community2;

import android.view.MotionEvent;
import android.view.View;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.util.KeyboardUtils;

final class ReplyTouchListener implements View.OnTouchListener {

    final CommunityVoteFragment fragment;

    ReplyTouchListener(CommunityVoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(fragment.getActivity());
            fragment.inputField.setHint(fragment.getResources().getString(R.string.hint_reply));
            fragment.referrerId = -1;
        }
        return false;
    }
}
