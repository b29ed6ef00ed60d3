/*
 * Stand-in for the Umeng social SDK's share entity (share and QQ/Weibo sign-in), which no
 * registry serves: the descriptor of a social service and the content it shares.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public String shareContent;

	public Object shareMedia;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
