/*
 * Gson bean. tags is null, not empty, when the JSON has no tags field, and getTags returns the
 * stored array itself, not a copy.
 */
package com.veltadex.zhixing.model.bean.guide;

import com.veltadex.zhixing.model.forum.Tag;

/**
 * One titled group of tags on the first-run guide's tag page, parsed by Gson from the fields
 * title and tags.
 */
public class GuideTagGroup {
    private String title;
    private Tag[] tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Tag[] getTags() {
        return tags;
    }

    public void setTags(Tag[] tags) {
        this.tags = tags;
    }
}
