/*
 * Reveals one vote option's result bar and starts its animation. VoteDetailAdapter posts it 50 ms
 * after adding the option row, because the bar is bound hidden.
 */
package com.veltadex.zhixing.view.community.vote;

import android.view.View;
import android.view.animation.Animation;

final class OptionAnimationRunnable implements Runnable
            {
                final VoteDetailAdapter adapter;
                final View view;
                final Animation animation;

                OptionAnimationRunnable(VoteDetailAdapter voteDetailAdapter, View view, Animation animation) {
                    this.adapter = voteDetailAdapter;
                    this.view = view;
                    this.animation = animation;
                }

                @Override
                public final void run() {
                    // The view is made visible before the animation starts, so the bar is drawn
                    // while it animates.
                    view.setVisibility(View.VISIBLE);
                    view.startAnimation(animation);
                }
            }
