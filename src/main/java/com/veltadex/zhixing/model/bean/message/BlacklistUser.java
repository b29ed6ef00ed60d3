/*
 * Gson bean with setters, so an entry can also be filled by hand before a block or unblock
 * request. It has no equals, so two entries for the same user compare by identity.
 */
package com.veltadex.zhixing.model.bean.message;

/**
 * One entry of my blacklist (GET user_detestation). id is the community member id and is non-zero
 * for tribe members; ukey is the forum user key. Also used as the argument of the block/unblock
 * requests.
 */
public class BlacklistUser {

    /**
     * Zero for a user who is not a tribe member, so code choosing between id and ukey can test it
     * against 0.
     */
    private int id;
    private String ukey;
    private String nickname;
    /** Image URL. */
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        return "BlacklistUser{" + "id=" + id + ", ukey='" + ukey + '\'' + ", nickname='" + nickname + '\''
                + ", avatar='" + avatar + '\'' + '}';
    }
}
