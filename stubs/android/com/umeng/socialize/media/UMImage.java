/*
 * Stand-in for the Umeng social SDK's image to share (share and QQ/Weibo sign-in), which no
 * registry serves: an image resource of the app.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}

	@Override
	public String toString() {
		return "image:" + resId;
	}
}
