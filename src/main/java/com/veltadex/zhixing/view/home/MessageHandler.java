/*
 * Handles the message registered under code 3000 in setupViews: the adapter marks the training
 * task identified by arg1 as finished, and the cards are then re-sorted.
 */
package com.veltadex.zhixing.view.home;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class MessageHandler implements MessageCallback {

    final ExerciseCardFragment fragment;

    MessageHandler(ExerciseCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(Message message) {
        fragment.cardAdapter.finishTrainingTask(message.arg1);
        fragment.cardAdapter.sortCards();
    }
}
