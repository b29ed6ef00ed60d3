/*
 * Adds the post fields sent by the card API to Card. Type and weight are fixed for the class, and
 * the identity comes from the post id, so a saved card matches the same post again. The nested
 * UserAuthor differs from the forum one by holding the avatar as a single URL string.
 */
package com.veltadex.zhixing.model.homepage;

/**
 * Home page card for one recommended post from the card API (retrieve_type=post). Field names are
 * the JSON keys.
 */
public class PostCard extends Card {
    /**
     * Weights of the five dimension scores: a post whose dimension_score marks one dimension
     * gives that dimension's identifier (1..5).
     */
    public static int[] PostType = {1, 2, 3, 4, 5};

    private long id;
    private String title;
    private String summary;
    private String ukey_author;
    private String date_recommended;
    private UserAuthor user_author;
    /**
     * Taken as sent; null when the key is absent, since no default is set.
     */
    private int[] dimension_score;
    /**
     * Keeps the JSON key is_single, while its accessors are named isSingle and setSingle.
     */
    private boolean is_single;

    @Override
    public int getType() {
        // The same constant for every post card, so all post cards share one adapter view type.
        return 80002;
    }

    @Override
    public int getWeight() {
        // Fixed for the class; TagCard returns 81001, so the two card kinds never return the same
        // value.
        return 81002;
    }

    @Override
    public String getIdentity() {
        // Decimal text of the long id, e.g. id 12345 is stored as "12345", so two cards for the
        // same post get the same identity.
        return String.valueOf(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUkey_author() {
        return ukey_author;
    }

    public void setUkey_author(String ukey_author) {
        this.ukey_author = ukey_author;
    }

    public String getDate_recommended() {
        return date_recommended;
    }

    public void setDate_recommended(String date_recommended) {
        this.date_recommended = date_recommended;
    }

    public UserAuthor getUser_author() {
        return user_author;
    }

    public void setUser_author(UserAuthor user_author) {
        this.user_author = user_author;
    }

    public int[] getDimension_score() {
        return dimension_score;
    }

    public void setDimension_score(int[] dimension_score) {
        this.dimension_score = dimension_score;
    }

    /** Whether the post is meant for single readers. */
    public boolean isSingle() {
        return is_single;
    }

    public void setSingle(boolean single) {
        this.is_single = single;
    }

    /**
     * The author as the card API gives it: the avatar is a plain URL.
     */
    public static class UserAuthor {
        private String avatar;
        private String nickname;
        private String title;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
