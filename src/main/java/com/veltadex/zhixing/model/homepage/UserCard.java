/*
 * Home page card showing one user's nickname, title, avatar and a list of posts, with fixed type
 * and weight codes. Its identity is the ukey, so it is null until setUkey is called, and the posts
 * list is stored and handed back by reference rather than copied.
 */
package com.veltadex.zhixing.model.homepage;

import com.veltadex.zhixing.model.forum.Avatar;
import com.veltadex.zhixing.model.forum.Post;

import java.util.ArrayList;

public class UserCard extends Card {
    private String nickname;
    private String title;
    private String ukey;
    private Avatar avatar;
    private ArrayList<Post> posts;

    @Override
    public int getType() {
        return 80004;
    }

    @Override
    public int getWeight() {
        return 81001;
    }

    @Override
    public String getIdentity() {
        return ukey;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getUkey() {
        return ukey;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Null when setPosts was never called.
     */
    public ArrayList<Post> getPosts() {
        return posts;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
    }
}
