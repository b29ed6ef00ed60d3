/*
 * Card holding one tag and a list of forum Post objects under it; its identity is the tag id as
 * text, so tag 7 gives "7".
 */
package com.veltadex.zhixing.model.homepage;

import com.veltadex.zhixing.model.forum.Post;

import java.util.ArrayList;

/**
 * Home page card for one tag and a few of its posts, from the card API (retrieve_type=tag). The
 * tag id is its identity.
 */
public class TagCard extends Card {
    private int id;
    private String name;
    /**
     * No initialiser and no null check in getPosts, so it is null until it is set or parsed.
     */
    private ArrayList<Post> posts;

    @Override
    public int getType() {
        return 80003;
    }

    @Override
    public int getWeight() {
        return 81001;
    }

    @Override
    public String getIdentity() {
        return String.valueOf(id);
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

    public ArrayList<Post> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<Post> posts) {
        this.posts = posts;
    }
}
