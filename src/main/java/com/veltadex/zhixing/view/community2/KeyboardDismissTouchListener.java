/*
 * Touch listener for CommunityPostFragment that hides the soft keyboard and resets the input
 * field's hint on each finger-down.
 */
package com.veltadex.zhixing.view.community2;

import android.view.MotionEvent;
import android.view.View;

import com.veltadex.zhixing.util.KeyboardUtils;

final class KeyboardDismissTouchListener implements View.OnTouchListener {
    final CommunityPostFragment fragment;

    KeyboardDismissTouchListener(final CommunityPostFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public final boolean onTouch(final View _view, final MotionEvent _motionEvent) {
        switch (_motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KeyboardUtils.hideKeyboard(this.fragment.getActivity());
                this.fragment.inputField.setHint(this.fragment.getResources().getString(2131165257));
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls and
        // handles taps as usual.
        return false;
    }
}
