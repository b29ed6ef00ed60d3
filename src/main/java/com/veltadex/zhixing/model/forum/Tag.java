/*
 * Mutable forum tag record holding display text, three banner strings, counters and a flag. Every
 * field is stored and returned unchanged, with date_created kept as raw text and category_id as a
 * bare int. With no equals override, two Tag objects compare equal only when they are the same
 * instance.
 */
package com.veltadex.zhixing.model.forum;

public class Tag {
    /**
     * One of three separate banner strings alongside banner_main and banner_side; setting one
     * leaves the others untouched.
     */
    private String banner_url;
    public String getBanner_url() {
        return banner_url;
    }
    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    private int posts_count;
    public int getPosts_count() {
        return posts_count;
    }
    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    private int id;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Kept apart from name, and neither value is derived from the other here.
     */
    private String display_name;
    public String getDisplay_name() {
        return display_name;
    }
    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    private String introduction;
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    private String banner_main;
    public String getBanner_main() {
        return banner_main;
    }
    public void setBanner_main(String banner_main) {
        this.banner_main = banner_main;
    }

    private String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    private String banner_side;
    public String getBanner_side() {
        return banner_side;
    }
    public void setBanner_side(String banner_side) {
        this.banner_side = banner_side;
    }

    private String date_created;
    public String getDate_created() {
        return date_created;
    }
    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    /**
     * False until set; the is-prefix getter form gives isIs_recommended.
     */
    private boolean is_recommended;
    public boolean isIs_recommended() {
        return is_recommended;
    }
    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    private int category_id;
    public int getCategory_id() {
        return category_id;
    }
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    /**
     * Prints all twelve fields and quotes the eight string values.
     */
    @Override
    public String toString() {
        return "Tag{" +
                "banner_url='" + banner_url + '\'' +
                ", posts_count=" + posts_count +
                ", id=" + id +
                ", display_name='" + display_name + '\'' +
                ", name='" + name + '\'' +
                ", introduction='" + introduction + '\'' +
                ", banner_main='" + banner_main + '\'' +
                ", url='" + url + '\'' +
                ", banner_side='" + banner_side + '\'' +
                ", date_created='" + date_created + '\'' +
                ", is_recommended=" + is_recommended +
                ", category_id=" + category_id +
                '}';
    }
}
