/*
 * Mutable notification record holding a target object id and type, a link, HTML content, a read
 * flag, a last-updated time kept as text, and an id. The TYPE_ constants hold string values that a
 * caller may compare with obj_type. Nothing in this class reads them or checks obj_type against
 * them. toString prints every instance field, including the full HTML content.
 */
package com.veltadex.zhixing.model.forum;

public class Notice {

    /**
     * There are nine constants: six share the tribe_ prefix, and the others are outside, post and
     * user.
     */
    public static final String TYPE_TRIBE_POST_REPLIED = "tribe_post_replied";
    public static final String TYPE_TRIBE_REPLY_REPLIED = "tribe_reply_replied";
    public static final String TYPE_TRIBE_POST_LIKING = "tribe_post_liking";
    public static final String TYPE_TRIBE_ELECTION_REPLIED = "tribe_election_replied";
    public static final String TYPE_TRIBE_ELECTION_REPLY_REPLIED = "tribe_election_reply_replied";
    public static final String TYPE_TRIBE_ELECTION_VOTED = "tribe_election_voted";
    public static final String TYPE_OUTSIDE = "outside";
    public static final String TYPE_POST = "post";
    public static final String TYPE_USER = "user";

    private String date_last_updated;
    /**
     * Kept as a String, unlike the int id, and returned exactly as set.
     */
    private String obj_id;
    private String url;
    private String html_content;
    private String obj_type;
    /**
     * False until set; the is-prefix getter form gives isIs_read.
     */
    private boolean is_read;
    private int id;

    public String getDate_last_updated() {
        return date_last_updated;
    }

    public void setDate_last_updated(String date_last_updated) {
        this.date_last_updated = date_last_updated;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml_content() {
        return html_content;
    }

    public void setHtml_content(String html_content) {
        this.html_content = html_content;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "date_last_updated='" + date_last_updated + '\'' +
                ", obj_id='" + obj_id + '\'' +
                ", url='" + url + '\'' +
                ", html_content='" + html_content + '\'' +
                ", obj_type='" + obj_type + '\'' +
                ", is_read=" + is_read +
                ", id=" + id +
                '}';
    }
}
