/*
 * Carries one carousel entry as three string fields whose names are the JSON keys, so the getters
 * keep the underscore of image_url as well.
 */
package com.veltadex.zhixing.model.forum;

/**
 * One picture of the forum home carousel, an element of the app_forum_gallery registry value:
 * a title, the picture URL and the link opened on a tap (a post, user or tag URL, or a web page).
 */
public class Banner {
    private String title;
    /**
     * Named after the key image_url; a camelCase name would no longer match it.
     */
    private String image_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
