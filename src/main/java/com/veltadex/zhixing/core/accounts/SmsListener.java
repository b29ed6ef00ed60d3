/*
 * Called once for each SMS broadcast, with the bodies of all parts joined and never null.
 */
package com.veltadex.zhixing.core.accounts;

/**
 * Gets the text of each SMS that SMSReceiver receives, e.g. to fill in a verification code.
 */
public interface SmsListener {

	void onSmsBody(String body);

}
