/*
 * Stand-in for the Umeng social SDK's service (share and QQ/Weibo sign-in), which no registry
 * serves. Nothing leaves the device: a share is recorded in "recorded" and reported as done; a
 * sign-in answers with the account set in the system properties "umeng.<platform>.uid",
 * "umeng.<platform>.access_token" and "umeng.<platform>.expires_in" (platform "qq", "sina", ...;
 * expires_in defaults to 90 days in seconds), and fails when uid or access_token is not set.
 * Callbacks run on the main thread, after the call returns, as the SDK's do.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	/** Every share, in order, as "platform:text|media". */
	public static final List<String> recorded = new ArrayList<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final SocializeConfig config = new SocializeConfig();

	private final SocializeEntity entity;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	private static final String DEFAULT_EXPIRES_IN = "7776000";

	/** The name of the setting that holds a sign-in value, e.g. "umeng.qq.access_token". */
	public static String oauthProperty(SHARE_MEDIA platform, String key) {
		return "umeng." + platform + "." + key;
	}

	/** The signed-in account on the platform, or null when its settings are missing. */
	private static String[] account(SHARE_MEDIA platform) {
		String uid = System.getProperty(oauthProperty(platform, "uid"));
		String token = System.getProperty(oauthProperty(platform, "access_token"));
		if (uid == null || token == null)
			return null;
		return new String[] { uid, token,
				System.getProperty(oauthProperty(platform, "expires_in"), DEFAULT_EXPIRES_IN) };
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String text) {
		entity.shareContent = text;
	}

	public void setShareMedia(UMediaObject media) {
		entity.shareMedia = media;
	}

	public void directShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		synchronized (recorded) {
			recorded.add(platform + ":" + entity.shareContent + "|" + entity.shareMedia);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(platform, 200, entity);
			}
		});
	}

	/**
	 * No sign-in screen is shown and onCancel is never called here, unlike the SDK, where the user
	 * can back out of the platform's sign-in page.
	 */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final String[] account = account(platform);
		final Bundle value = new Bundle();
		if (account != null) {
			value.putString("uid", account[0]);
			value.putString("access_token", account[1]);
			value.putString("expires_in", account[2]);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				if (account == null)
					listener.onError(new SocializeException("not authorised on " + platform), platform);
				else
					listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, final UMDataListener listener) {
		final String[] account = account(platform);
		final Map<String, Object> info = new HashMap<String, Object>();
		if (account != null) {
			info.put("uid", account[0]);
			info.put("access_token", account[1]);
			info.put("expire_in", account[2]);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				if (account == null)
					listener.onComplete(40000, null);
				else
					listener.onComplete(200, info);
			}
		});
	}
}
