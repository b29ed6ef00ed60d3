/*
 * Bean describing a community with its own fields plus a nested CommunityConfig and a
 * CommunityMember creator, each set and read through plain accessors. toString prints the nested
 * objects through their own toString. The inner CommunityType holds two string constants.
 */
package com.veltadex.zhixing.model.bean.community;

public class Community {

    private int id;
    private String name;
    /**
     * ukey_creator is a plain string key; the creator object itself is kept separately in
     * tribe_creator.
     */
    private String ukey_creator;
    /**
     * Its boolean accessor is named isIs_stick, following the field name.
     */
    private boolean is_stick;
    private String description;
    /**
     * date_created is stored as text and never parsed here.
     */
    private String date_created;
    private String icon;
    /**
     * tribe_type is a free string; CommunityType's VOTE and POST are the two named values this
     * code defines.
     */
    private String tribe_type;
    private int posts_count;

    @Override
    public String toString() {
        // Includes regulation, tribe_config and tribe_creator even though their fields are
        // declared further down.
        return "Community{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", ukey_creator='" + ukey_creator + '\'' +
                ", is_stick=" + is_stick +
                ", description='" + description + '\'' +
                ", date_created='" + date_created + '\'' +
                ", icon='" + icon + '\'' +
                ", tribe_config=" + tribe_config +
                ", posts_count=" + posts_count +
                ", tribe_type='" + tribe_type + '\'' +
                ", regulation='" + regulation + '\'' +
                ", tribe_creator=" + tribe_creator +
                '}';
    }

    public String getRegulation() {
        return regulation;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    private String regulation;

    public String getTribe_type() {
        return tribe_type;
    }

    public void setTribe_type(String tribe_type) {
        this.tribe_type = tribe_type;
    }

    public CommunityConfig getTribe_config() {
        return tribe_config;
    }

    public void setTribe_config(CommunityConfig tribe_config) {
        this.tribe_config = tribe_config;
    }

    private CommunityConfig tribe_config;

    public CommunityMember getTribe_creator() {
        return tribe_creator;
    }

    public void setTribe_creator(CommunityMember tribe_creator) {
        this.tribe_creator = tribe_creator;
    }

    private CommunityMember tribe_creator;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

    public String getUkey_creator() {
        return ukey_creator;
    }

    public void setUkey_creator(String ukey_creator) {
        this.ukey_creator = ukey_creator;
    }

    public boolean isIs_stick() {
        return is_stick;
    }

    public void setIs_stick(boolean is_stick) {
        this.is_stick = is_stick;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public int getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(int posts_count) {
        this.posts_count = posts_count;
    }

    /**
     * Declared as a non-static inner class, yet its compile-time constant fields can be read as
     * Community.CommunityType.VOTE without any Community instance.
     */
    public final class CommunityType {

        public static final String VOTE = "election";
        public static final String POST = "post";
    }
}
