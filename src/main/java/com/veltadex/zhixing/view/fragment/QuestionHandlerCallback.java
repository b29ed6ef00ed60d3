/*
 * Passes every message delivered to this callback to the questionnaire fragment, which recounts
 * unanswered questions and refreshes its counter.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class QuestionHandlerCallback implements MessageCallback {
	final QuestionnaireFragment fragment;

	QuestionHandlerCallback(QuestionnaireFragment fragment) {
	    this.fragment = fragment;
	}

	@Override
	public final void onMessage(Message msg) {
		fragment.updateRemainingCount();
	}
	
}
