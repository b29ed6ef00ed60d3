/*
 * Applies nickname messages to the intro fragment: what 121212 carries the new nickname as a
 * String in obj, and other codes are ignored.
 */
package com.veltadex.zhixing.view.community2;

import android.os.Message;

import com.veltadex.zhixing.core.messaging.MessageCallback;

final class IntroMessageHandler implements MessageCallback {
	final CommunityIntroFragment outer;

	IntroMessageHandler(CommunityIntroFragment outer) {
		this.outer = outer;
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case 121212:
			// obj must be a String, or this cast throws ClassCastException.
			String nickname = (String) msg.obj;
			outer.nicknameView.setText(nickname);
		}
	}
}
