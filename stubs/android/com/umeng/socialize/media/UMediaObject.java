/*
 * Stand-in for the Umeng social SDK's shareable media type (share and QQ/Weibo sign-in), which
 * no registry serves.
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
