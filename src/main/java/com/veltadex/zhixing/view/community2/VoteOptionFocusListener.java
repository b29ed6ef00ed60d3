/*
 * Switches a vote option field between its hint and its floating label when focus changes, using
 * four animations shared through CreateVoteFragment. A field that already has text is left as it
 * is. On focus, the label slides down in and the hint slides up out; on focus loss, the reverse
 * happens.
 */
package com.veltadex.zhixing.view.community2;

import android.view.View;

final class VoteOptionFocusListener implements View.OnFocusChangeListener{
    final VoteOptionHolder holder;
    final String hint;
    final CreateVoteFragment fragment;

    VoteOptionFocusListener(CreateVoteFragment createVoteFragment, VoteOptionHolder holder, String hint){
        this.fragment = createVoteFragment;
        this.holder = holder;
        this.hint = hint;
    }


    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
            if (!holder.input.getText().toString().equals("")) {
                return;
            }

            // Running animations are cleared first, so a quick focus change cuts the previous
            // transition short. The shared animations get fresh listeners right before they start,
            // so the listeners act on the field whose focus changed last.
            holder.label.clearAnimation();
            holder.hintLabel.clearAnimation();
            if(hasFocus){
                fragment.slideDownIn.setAnimationListener(new FocusInAnimationListener(this));
                fragment.slideUpOut.setAnimationListener(new FocusInEndListener(this));

                holder.label.startAnimation(fragment.slideDownIn);
                holder.hintLabel.startAnimation(fragment.slideUpOut);
            } else {

                fragment.slideDownOut.setAnimationListener(new FocusOutAnimationListener(this));
                fragment.slideUpIn.setAnimationListener(new FocusOutEndListener(this));

                holder.hintLabel.startAnimation(fragment.slideUpIn);
                holder.label.startAnimation(fragment.slideDownOut);
            }

    }
}
