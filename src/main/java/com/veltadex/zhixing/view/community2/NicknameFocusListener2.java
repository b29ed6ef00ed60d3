/*
 * When the vote fragment's input field gains focus and the nickname hint is enabled, slides the
 * hint view into place over 500 ms and makes it visible. It schedules HideHintRunnable to fade the
 * hint after two seconds and sends message 101010 to the handler registered as
 * CommunityNickNameHint.
 */
package com.veltadex.zhixing.view.community2;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.veltadex.zhixing.util.HandlerRegistry;

final class NicknameFocusListener2 implements View.OnFocusChangeListener {
    final CommunityVoteFragment fragment;
    final TextView hintView;

    NicknameFocusListener2(final CommunityVoteFragment _fragment, final TextView _hintView) {
        this.fragment = _fragment;
        this.hintView = _hintView;
    }

    @Override
    public final void onFocusChange(final View _view, final boolean _hasFocus) {
        // fragment.member must be non-null, because its nickname is read before isAdded is
        // checked. Losing focus does nothing.
        if (_hasFocus && this.fragment.nicknameHintEnabled && !TextUtils.isEmpty(this.fragment.member.getNickname()) &&
                this.fragment.isAdded()) {
            // The Y offset runs from a positive start value down to zero, moving the hint upward
            // into place.
            final TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, hintView.getHeight(), 1, 0.0f);
            animation.setDuration(500L);
            animation.setFillAfter(false);
            hintView.startAnimation(animation);
            hintView.setVisibility(View.VISIBLE);
            hintView.postDelayed(new HideHintRunnable(this), 2000L);
            HandlerRegistry.sendEmptyMessage("CommunityNickNameHint", 101010);
        }
    }
}
