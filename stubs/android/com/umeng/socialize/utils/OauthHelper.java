/*
 * Stand-in for the Umeng social SDK's sign-in state (share and QQ/Weibo sign-in), which no
 * registry serves: a platform counts as authorised when its uid and token settings are present (see
 * UMSocialService.doOauthVerify).
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public class OauthHelper {

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return System.getProperty(UMSocialService.oauthProperty(platform, "uid")) != null
				&& System.getProperty(UMSocialService.oauthProperty(platform, "access_token")) != null;
	}
}
