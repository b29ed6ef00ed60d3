/*
 * Stand-in for the Umeng social SDK's share card (share and QQ/Weibo sign-in), which no registry
 * serves: text, title, link and image of one share.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	private String shareContent;

	private String title;

	private String targetUrl;

	private UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	@Override
	public String toString() {
		return title + "|" + shareContent + "|" + targetUrl + "|" + shareImage;
	}
}
