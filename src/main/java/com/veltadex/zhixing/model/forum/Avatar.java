/*
 * Holds a user's three avatar URLs in fields named exactly as the JSON keys, with one getter and
 * setter each.
 */
package com.veltadex.zhixing.model.forum;

/**
 * A user's avatar URLs in three sizes, JSON keys orginal (sic, the full-size upload), large and
 * normal.
 */
public class Avatar {
    /**
     * Must keep the key's spelling orginal; renaming the field would stop it matching the key.
     */
    private String orginal;
    private String large;
    private String normal;

    public String getOrginal() {
        return orginal;
    }

    public void setOrginal(String orginal) {
        this.orginal = orginal;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }
}
