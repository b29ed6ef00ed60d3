/*
 * Two plain fields with getters and setters; an unset id reads as 0 and an unset name as null.
 */
package com.veltadex.zhixing.model.forum;

/**
 * A topic a post belongs to (JSON keys id, name); its posts are loaded by topic id.
 */
public class Topic {
    private int id;
    private String name;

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
}
