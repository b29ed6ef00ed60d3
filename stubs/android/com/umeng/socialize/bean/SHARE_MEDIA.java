/*
 * Stand-in for the Umeng social SDK's platform enum (share and QQ/Weibo sign-in), which no
 * registry serves: only the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {

	QQ("qq"), SINA("sina"), WEIXIN("weixin"), WEIXIN_CIRCLE("weixin_circle"), SMS("sms"), EMAIL("email");

	private final String key;

	SHARE_MEDIA(String key) {
		this.key = key;
	}

	/** The platform's short name, e.g. "qq" or "sina". */
	@Override
	public String toString() {
		return key;
	}
}
