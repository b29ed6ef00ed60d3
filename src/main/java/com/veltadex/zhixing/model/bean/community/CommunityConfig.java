/*
 * Bean of per-community settings: background colour, background image and icons as strings, an age
 * range, start and end dates as text, a gender string and an admin-only publishing flag, all
 * exposed through plain accessors.
 */
package com.veltadex.zhixing.model.bean.community;

public class CommunityConfig {

    /**
     * is_admin_publish uses the isIs_ prefix in its getter, matching the field name.
     */
    private boolean is_admin_publish;
    /**
     * color_bg is a string; no colour format is parsed here.
     */
    private String color_bg;
    private String image_bg;
    private String liking_content;
    /**
     * age_min and age_max are stored as given, with no ordering between them enforced.
     */
    private int age_max;
    private int age_min;
    private String icon;
    private String liking_icon;
    /**
     * tribe_id is an int, matching the int id of Community.
     */
    private int tribe_id;
    /**
     * date_end and date_start are kept as unparsed strings.
     */
    private String date_end;
    private String date_start;
    /**
     * gender is a free string here, separate from the User.Gender enum.
     */
    private String gender;

    @Override
    public String toString() {
        // Prints fields in a different order from their declarations, starting with gender and the
        // dates.
        return "CommunityConfig{" +
                "gender='" + gender + '\'' +
                ", date_end='" + date_end + '\'' +
                ", date_start='" + date_start + '\'' +
                ", color_bg='" + color_bg + '\'' +
                ", image_bg='" + image_bg + '\'' +
                ", liking_content='" + liking_content + '\'' +
                ", age_min=" + age_min +
                ", age_max=" + age_max +
                ", icon='" + icon + '\'' +
                ", tribe_id=" + tribe_id +
                ", liking_icon='" + liking_icon + '\'' +
                ", is_admin_publish=" + is_admin_publish +
                '}';
    }

    public boolean isIs_admin_publish() {
        return is_admin_publish;
    }

    public void setIs_admin_publish(boolean is_admin_publish) {
        this.is_admin_publish = is_admin_publish;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_end() {
        return date_end;
    }

    public void setDate_end(String date_end) {
        this.date_end = date_end;
    }

    public String getDate_start() {
        return date_start;
    }

    public void setDate_start(String date_start) {
        this.date_start = date_start;
    }

    public String getColor_bg() {
        return color_bg;
    }

    public void setColor_bg(String color_bg) {
        this.color_bg = color_bg;
    }

    public String getImage_bg() {
        return image_bg;
    }

    public void setImage_bg(String image_bg) {
        this.image_bg = image_bg;
    }

    public String getLiking_content() {
        return liking_content;
    }

    public void setLiking_content(String liking_content) {
        this.liking_content = liking_content;
    }

    public int getAge_min() {
        return age_min;
    }

    public void setAge_min(int age_min) {
        this.age_min = age_min;
    }

    public int getAge_max() {
        return age_max;
    }

    public void setAge_max(int age_max) {
        this.age_max = age_max;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(int tribe_id) {
        this.tribe_id = tribe_id;
    }


    public String getLiking_icon() {
        return liking_icon;
    }

    public void setLiking_icon(String liking_icon) {
        this.liking_icon = liking_icon;
    }
}
