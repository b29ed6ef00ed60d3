/*
 * Wraps one registry key and its carousel list; value has no initialiser and no null-repairing
 * getter, unlike Post's lists, so it stays null when absent.
 */
package com.veltadex.zhixing.model.forum;

import java.util.List;

/**
 * The registry entry app_forum_gallery: {"key":..., "value":[Banner...]}.
 */
public class RegistryBanner {
    private String key;
    private List<Banner> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Banner> getValue() {
        return value;
    }

    public void setValue(List<Banner> value) {
        this.value = value;
    }
}
