/*
 * Plain data holder for one achievement row: each column has a getter and setter, while isDone is
 * a public field that other code writes directly and AchievementFragment reads to choose its done
 * or locked label.
 */
package com.veltadex.zhixing.model.forum;

/**
 * One achievement from the bundled table ZGKACHIEVEMENTENTITY: it unlocks when the record counter
 * of its category and key reaches threshold. isDone is recomputed from preferences before display.
 */
public class Achievement {
    private int id;
    private String title;
    private String description;
    private int imgID;
    private String category;
    private String key;
    private int threshold;
    /**
     * Public with no accessor and false by default, so an achievement shows as locked until
     * something sets it.
     */
    public boolean isDone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
