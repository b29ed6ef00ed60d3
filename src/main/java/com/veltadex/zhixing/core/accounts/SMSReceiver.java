/*
 * Reads the parts of an incoming SMS broadcast with the platform's Telephony helper and joins
 * their bodies in the order given, so a message split into several parts reaches the SmsListener
 * as one string.
 */
package com.veltadex.zhixing.core.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Registered for "android.provider.Telephony.SMS_RECEIVED" while a screen waits for a
 * verification code; hands the text of each incoming SMS (its parts joined) to the listener.
 */
public class SMSReceiver extends BroadcastReceiver {

	private SmsListener listener;

	public void setListener(SmsListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a listener, or without extras to parse, the broadcast is dropped.
		if (listener == null || intent.getExtras() == null)
			return;
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null || messages.length == 0)
			return;
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			// Null parts and parts with no body are skipped; if every part is, the listener gets
			// an empty string.
			if (message != null && message.getMessageBody() != null)
				body.append(message.getMessageBody());
		}
		listener.onSmsBody(body.toString());
	}

}
