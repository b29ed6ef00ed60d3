/*
 * Handler that routes each message to the one callback registered for its what code, on the
 * handler's looper thread. A later setListener call for the same code replaces the earlier
 * callback, and messages with no registered callback are dropped.
 */
package com.veltadex.zhixing.core.messaging;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class MessageDispatcher extends Handler {
	
	private HashMap<Integer, MessageCallback> listeners = new HashMap<Integer, MessageCallback>();
	
	public final void setListener(final int what, final MessageCallback callback) {
		if (this.listeners.containsKey(what)) {
			this.listeners.remove(what);
		}
		this.listeners.put(what, callback);
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		final int what = msg.what;
		if (this.listeners.containsKey(what)) {
			this.listeners.get(what).onMessage(msg);
		}
	}
	
}
