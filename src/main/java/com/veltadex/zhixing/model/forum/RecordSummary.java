/*
 * Score record for a category and key that keeps a local score and a remote score side by side.
 * The score field holds the remote value: getScore and getScore_remote read it, and setScore and
 * setScore_remote write it, while score_local is kept separately. getInstance builds a record from
 * local data, and toJson serializes only the category, the key and the local score.
 */
package com.veltadex.zhixing.model.forum;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordSummary {

    private String category;

    private String key;

    /**
     * Backs both the score and score_remote accessors, and getInstance leaves it at 0.
     */
    private int score;

    private int score_local;

    private String ukey;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public int getScore_local() {
        return score_local;
    }

    public void setScore_local(int score_local) {
        this.score_local = score_local;
    }

    public int getScore_remote() {
        return score;
    }

    public void setScore_remote(int score_remote) {
        this.score = score_remote;
    }

    public static RecordSummary getInstance(String date, String key, int score) {
        RecordSummary summary = new RecordSummary();
        // The date argument is stored as the category, and ukey stays null.
        summary.category = date;
        summary.key = key;
        summary.score_local = score;
        return summary;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("key", key);
            // Sends score_local under the name "score", so the remote score and ukey never appear
            // in the JSON.
            json.put("score", score_local);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Labels score_local as score and the score field as score_remote.
     */
    @Override
    public String toString() {
        return "RecordSummary{" +
                "category='" + category + '\'' +
                ", key='" + key + '\'' +
                ", score=" + score_local +
                ", ukey='" + ukey + '\'' +
                ", score_remote=" + score +
                '}';
    }
}
