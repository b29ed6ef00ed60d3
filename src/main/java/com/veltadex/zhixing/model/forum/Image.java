/*
 * Two-field bean whose whole state becomes one picture reference in a request body.
 */
package com.veltadex.zhixing.model.forum;

/**
 * An uploaded picture attached to a post or reply. Serialized by Gson into the request body as
 * {"hashkey":..., "ordinal":...}, so it holds nothing else.
 */
public class Image {
    private String hashkey;
    /**
     * An int, so a picture whose ordinal is never set is sent with 0.
     */
    private int ordinal;

    public String getHashkey() {
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
