/*
 * Stand-in for the Umeng social SDK's callback interfaces (share and QQ/Weibo sign-in), which no
 * registry serves.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

	/** Sign-in: onComplete gets "uid", "access_token" and "expires_in". */
	public interface UMAuthListener {

		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** The signed-in user's data on the platform; status 200 on success. */
	public interface UMDataListener {

		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** A share; status 200 on success. */
	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}
}
