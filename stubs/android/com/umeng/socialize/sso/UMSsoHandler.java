/*
 * Stand-in for the Umeng social SDK's platform handler (share and QQ/Weibo sign-in), which no
 * registry serves: addToSocialSDK makes its platform available to the social services.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public abstract class UMSsoHandler {

	private static final Set<SHARE_MEDIA> added = EnumSet.noneOf(SHARE_MEDIA.class);

	public abstract SHARE_MEDIA getTargetPlatform();

	/**
	 * The recorded platform changes nothing here, since UMSocialService serves every platform; the
	 * SDK offers a platform only after this call.
	 */
	public void addToSocialSDK() {
		synchronized (added) {
			added.add(getTargetPlatform());
		}
	}
}
