/*
 * Handles a message by passing its arg1 to the home feed adapter's finishTrainingTask and then
 * re-sorting the cards, so the feed order reflects the finished task.
 */
package com.veltadex.zhixing.view.homepage;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class CardRemovedHandler implements MessageCallback {
    final HomeFeedFragment fragment;

    CardRemovedHandler(HomeFeedFragment homeFeedFragment) {
        fragment = homeFeedFragment;
    }

    @Override
    public final void onMessage(Message message) {
        fragment.adapter.finishTrainingTask(message.arg1);
        fragment.adapter.sortCards();
    }
}
