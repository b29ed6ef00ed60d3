/*
 * Read-only token bean: fields are filled from JSON and exposed only through getters, with no
 * setters.
 */
package com.veltadex.zhixing.model.network.bean;

/**
 * The result of a login or sign-up: the tokens that later calls send.
 */
public class OAuthResult {

	String access_token;

	String refresh_token;

	/**
	 * An int count kept as sent; nothing here turns it into an expiry time.
	 */
	int expires_in;

	String ukey;

	String nickname;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public int getExpires_in() {
		return expires_in;
	}

	public String getUkey() {
		return ukey;
	}

	public String getNickname() {
		return nickname;
	}

}
