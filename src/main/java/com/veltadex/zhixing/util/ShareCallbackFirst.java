/*
 * Share listener for the social sharing library whose start and completion callbacks are both
 * empty, so a share result changes nothing here, whatever platform or status code arrives.
 */
package com.veltadex.zhixing.util;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class ShareCallbackFirst implements SnsPostListener {

	final DialogUtils dialogUtils;

	private boolean mIsListenLogin = true;

	ShareCallbackFirst(DialogUtils dialogUtils) {
		this.dialogUtils = dialogUtils;
	}

	@Override
	public void onStart() {

    }

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
						   SocializeEntity entity) {

    }
}
