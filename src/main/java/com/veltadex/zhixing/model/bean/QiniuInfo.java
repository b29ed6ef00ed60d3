/*
 * Gson fills token from the answer's token field; token stays null when the field is absent.
 */
package com.veltadex.zhixing.model.bean;

/**
 * The upload token answered by qiniu_image: {"token":...}.
 */
public class QiniuInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
