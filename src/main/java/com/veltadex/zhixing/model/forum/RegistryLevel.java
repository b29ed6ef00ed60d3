/*
 * Same key and value shape as RegistryBanner but typed to Level entries; getValue returns null
 * when the list was never set, so callers must check it.
 */
package com.veltadex.zhixing.model.forum;

import java.util.List;

/**
 * The registry entry level_definitions: {"key":..., "value":[Level...]}.
 */
public class RegistryLevel {
    private String key;
    private List<Level> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Level> getValue() {
        return value;
    }

    public void setValue(List<Level> value) {
        this.value = value;
    }
}
