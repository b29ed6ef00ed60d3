/*
 * Mutable data holder for a forum author's public profile: identity key, display fields, display
 * and status flags, avatar, ranking numbers and unread counters. Every field is private and has a
 * plain getter and setter that store or return the value with no checks, so null strings or
 * negative counts are kept exactly as given. Accessor names repeat the snake_case field names,
 * which gives pairs such as isIs_star and setIs_star.
 */
package com.veltadex.zhixing.model.forum;

public class UserAuthor {
    private String ukey;
    private boolean is_identified;
    private boolean is_exists;
    private boolean show_gender;
    private String nickname;
    private boolean enable_message;
    private String identification_info;
    private String gender;
    private boolean show_sexuality;
    /**
     * Holds the reference to the Avatar passed to setAvatar; nothing here copies it, so later
     * changes to that object show through this author.
     */
    private Avatar avatar;
    private String sexuality;
    private String url;
    private String description;
    /**
     * Numeric fields start at 0 and boolean flags at false until a setter runs, so an author
     * filled with no data reads as level 0, score 0 and not identified.
     */
    private int level;
    private int unread_message;
    private boolean is_innocent;
    private int unread_notice;
    private int score;
    private boolean is_star;

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    /**
     * Reads the same is_identified field as isIs_identified further down; both return one stored
     * value, so callers may use either name.
     */
    public boolean getIs_identified() {
        return is_identified;
    }

    public void setIs_identified(boolean is_identified) {
        this.is_identified = is_identified;
    }

    public boolean isIs_exists() {
        return is_exists;
    }

    public void setIs_exists(boolean is_exists) {
        this.is_exists = is_exists;
    }

    public boolean isShow_gender() {
        return show_gender;
    }

    public void setShow_gender(boolean show_gender) {
        this.show_gender = show_gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isEnable_message() {
        return enable_message;
    }

    public void setEnable_message(boolean enable_message) {
        this.enable_message = enable_message;
    }

    public String getIdentification_info() {
        return identification_info;
    }

    public void setIdentification_info(String identification_info) {
        this.identification_info = identification_info;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isShow_sexuality() {
        return show_sexuality;
    }

    public void setShow_sexuality(boolean show_sexuality) {
        this.show_sexuality = show_sexuality;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getSexuality() {
        return sexuality;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Second reader for is_identified; it and getIs_identified can never disagree because neither
     * keeps its own copy.
     */
    public boolean isIs_identified() {
        return is_identified;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUnread_message() {
        return unread_message;
    }

    public void setUnread_message(int unread_message) {
        this.unread_message = unread_message;
    }

    public boolean isIs_innocent() {
        return is_innocent;
    }

    public void setIs_innocent(boolean is_innocent) {
        this.is_innocent = is_innocent;
    }

    public int getUnread_notice() {
        return unread_notice;
    }

    public void setUnread_notice(int unread_notice) {
        this.unread_notice = unread_notice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isIs_star() {
        return is_star;
    }

    public void setIs_star(boolean is_star) {
        this.is_star = is_star;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which string fields are wrapped in single quotes while numbers
        // and flags are appended bare. A null nickname prints as nickname='null', and the avatar
        // part uses Avatar's own toString or the text null.
        return "UserAuthor{" +
                "ukey='" + ukey + '\'' +
                ", is_identified=" + is_identified +
                ", is_exists=" + is_exists +
                ", show_gender=" + show_gender +
                ", nickname='" + nickname + '\'' +
                ", enable_message=" + enable_message +
                ", identification_info='" + identification_info + '\'' +
                ", gender='" + gender + '\'' +
                ", show_sexuality=" + show_sexuality +
                ", avatar=" + avatar +
                ", sexuality='" + sexuality + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", level=" + level +
                ", unread_message=" + unread_message +
                ", is_innocent=" + is_innocent +
                ", unread_notice=" + unread_notice +
                ", score=" + score +
                '}';
    }
}
