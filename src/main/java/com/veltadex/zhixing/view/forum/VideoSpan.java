/*
 * Carries a video URL from a zxvideo opening tag to its closing tag.
 */
package com.veltadex.zhixing.view.forum;

class VideoSpan {

    public String url;

    public VideoSpan(String url) {
        this.url = url;
    }

}
