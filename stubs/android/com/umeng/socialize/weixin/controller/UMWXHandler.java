/*
 * Stand-in for the Umeng social SDK's WeChat handler (share and QQ/Weibo sign-in), which no
 * registry serves: WeChat chat, or Moments after setToCircle(true).
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	/**
	 * The key is never used, unlike the SDK, which registers the app with WeChat using it.
	 */
	private final String appKey;

	private boolean toCircle;

	public UMWXHandler(Context context, String appKey) {
		this.appKey = appKey;
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}
