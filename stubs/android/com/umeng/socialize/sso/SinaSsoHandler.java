/*
 * Stand-in for the Umeng social SDK's Sina Weibo handler (share and QQ/Weibo sign-in), which no registry
 * serves.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.SINA;
	}
}
