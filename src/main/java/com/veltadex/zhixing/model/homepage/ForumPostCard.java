/*
 * Home page card for a recommended forum post, carrying its id, title, summary and recommendation
 * date. The author appears twice, as a nested UserAuthor and as a separate key string; each is set
 * on its own and nothing keeps the two in agreement.
 */
package com.veltadex.zhixing.model.homepage;

import com.veltadex.zhixing.model.forum.UserAuthor;

public class ForumPostCard extends Card {
    private String summary;
    private long id;
    private UserAuthor user_author;
    private String title;
    private String ukey_author;
    private String date_recommended;

    @Override
    public int getType() {
        return 80002;
    }

    @Override
    public int getWeight() {
        return 81002;
    }

    @Override
    public String getIdentity() {
        // Identity is the numeric id as text, so id 42 gives "42" and a card whose id was never
        // set gives "0".
        return String.valueOf(id);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UserAuthor getUser_author() {
        return user_author;
    }

    public void setUser_author(UserAuthor user_author) {
        this.user_author = user_author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
