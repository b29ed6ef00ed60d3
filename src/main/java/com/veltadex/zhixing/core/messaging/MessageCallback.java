/*
 * Receives messages that MessageDispatcher routes to it by their what code.
 */
package com.veltadex.zhixing.core.messaging;

import android.os.Message;

public interface MessageCallback {
	
	public void onMessage(Message msg);
	
}
