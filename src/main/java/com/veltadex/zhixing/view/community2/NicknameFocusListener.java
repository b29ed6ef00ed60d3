/*
 * Shows the community nickname hint when the reply input gains focus, if the fragment enables the
 * hint and the member has a nickname. The hint fades in over 500 ms, and HintHideTask fades it out
 * 3000 ms later. Message 101010 is sent to the handler registered as "CommunityNickNameHint".
 */
package com.veltadex.zhixing.view.community2;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.veltadex.zhixing.util.HandlerRegistry;

final class NicknameFocusListener implements View.OnFocusChangeListener {

    final CommunityPostFragment parent;
    final TextView hintView;

    NicknameFocusListener(CommunityPostFragment parent, TextView hintView) {
        this.parent = parent;
        this.hintView = hintView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && parent.showNicknameHint
                && !TextUtils.isEmpty(parent.member.getNickname())) {
            // The attachment check comes after the other conditions, so a detached fragment starts
            // no animation, posts no task and sends no message.
            if (!parent.isAdded()) return;
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(false);
            hintView.startAnimation(fadeIn);
            hintView.setVisibility(View.VISIBLE);
            hintView.postDelayed(new HintHideTask(this), 3000);
            HandlerRegistry.getInstance().sendEmptyMessage(
                    "CommunityNickNameHint",
                    101010);
        }

    }
}
