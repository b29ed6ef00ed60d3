/*
 * Stand-in for the Umeng social SDK's WeChat Moments share card (share and QQ/Weibo sign-in),
 * which no registry serves.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
