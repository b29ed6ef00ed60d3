/*
 * Plain data holder that pairs an Achievement object with its numeric id, a creation date kept as
 * raw text and a ukey string. Each getter returns the field exactly as the matching setter stored
 * it, with no checks or conversion.
 */
package com.veltadex.zhixing.model.forum;

public class AchievementNet {
    /**
     * Kept separately from achieve_id, so setting one does not update the other.
     */
    private Achievement achieve;
    private int achieve_id;
    private String date_created;
    private String ukey;

    public int getAchieve_id() {
        return achieve_id;
    }

    public void setAchieve_id(int achieve_id) {
        this.achieve_id = achieve_id;
    }

    public Achievement getAchieve() {
        return achieve;
    }

    public void setAchieve(Achievement achieve) {
        this.achieve = achieve;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }
}
