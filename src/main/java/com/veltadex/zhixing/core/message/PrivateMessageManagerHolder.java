/*
 * Holds the single PrivateMessageManager, created when this class first loads.
 */
package com.veltadex.zhixing.core.message;

final class PrivateMessageManagerHolder{
	
	public static PrivateMessageManager instance=new PrivateMessageManager();
	
}
