/*
 * Parsed category with its tags; getTags never returns null, because it replaces a null list with
 * an empty one that it keeps.
 */
package com.veltadex.zhixing.model.forum;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of tags (JSON keys id, name, tags), as sent by tag/category with_tags=true.
 */
public class TagCategory {
    private int id;
    private String name;
    private List<Tag> tags = new ArrayList<Tag>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Tag> getTags() {
        if (tags == null) {
            tags = new ArrayList<Tag>();
        }
        return tags;
    }

    /**
     * Stored as given, so a null here is only replaced on the next getTags call.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }
}
