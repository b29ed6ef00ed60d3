/*
 * Stand-in for the Umeng social SDK's QQ sign-in handler (share and QQ/Weibo sign-in), which no
 * registry serves: it keeps the QQ app id and key it is given.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The id and key are never used, unlike the SDK, which signs in to QQ with them.
	 */
	private final String appId;

	private final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.QQ;
	}
}
