/*
 * Gson bean whose fields mirror the member JSON keys. It has no equals or hashCode, so two objects
 * for the same membership compare by identity. Every field stays at its default, null or 0, when
 * the answer leaves it out.
 */
package com.veltadex.zhixing.model.bean.community;

import java.util.Arrays;

/**
 * A user's membership in one tribe, as the tribe_member and tribe_random_name calls return it.
 * role is one of member, manager, creator or developer. random_name is only filled by
 * tribe_random_name.
 */
public class CommunityMember {

    private int id;
    private int tribe_id;
    private String ukey;
    private String nickname;
    private String icon;
    /**
     * Kept as plain text; nothing here checks it against the known roles.
     */
    private String role;
    private String gender;
    /**
     * Null when the answer has no such field. toString prints it through Arrays.toString, which
     * shows a null array as "null" instead of throwing.
     */
    private String[] random_name;

    /**
     * A public no-arg constructor, so Gson and other code can build an empty member and fill it
     * through the setters.
     */
    public CommunityMember() {
    }

    @Override
    public String toString() {
        return "CommunityMember{" +
                "id=" + id +
                ", tribe_id=" + tribe_id +
                ", ukey='" + ukey + '\'' +
                ", nickname='" + nickname + '\'' +
                ", icon='" + icon + '\'' +
                ", role='" + role + '\'' +
                ", gender='" + gender + '\'' +
                ", random_name=" + Arrays.toString(random_name) +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(int tribe_id) {
        this.tribe_id = tribe_id;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String[] getRandom_name() {
        return random_name;
    }

    public void setRandom_name(String[] random_name) {
        this.random_name = random_name;
    }
}
