/*
 * Stand-in for the Umeng social SDK's per-service settings (share and QQ/Weibo sign-in), which
 * no registry serves: the SSO handler to sign in with and whether the SDK shows its own toasts.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Neither value is read by anything here, unlike the SDK, where they hide its toasts and pick the
 * sign-in handler.
 */
public class SocializeConfig {

	private boolean showToast = true;

	private UMSsoHandler ssoHandler;

	public void closeToast() {
		showToast = false;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandler = handler;
	}
}
