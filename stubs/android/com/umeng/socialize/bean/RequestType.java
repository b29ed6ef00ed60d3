/*
 * Stand-in for the Umeng social SDK's service type (share and QQ/Weibo sign-in), which no
 * registry serves.
 */
package com.umeng.socialize.bean;

public enum RequestType {

	SOCIAL, ANALYTICS
}
