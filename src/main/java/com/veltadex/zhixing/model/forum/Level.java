/*
 * Mutable record of one level's settings: six boolean flags, reply and post rate limits, a score,
 * media and curfew strings, and an id. Each value is stored and returned unchanged, with no range
 * checks. Boolean getters use the is-prefix form, which gives names such as isHas_mask.
 */
package com.veltadex.zhixing.model.forum;

public class Level {
    /**
     * Explicit no-argument constructor; every flag starts false, every int 0 and every string null
     * until its setter runs.
     */
    public Level() {

    }

    private boolean has_mask;
    private boolean show_all;
    private boolean has_captcha;
    private boolean open_experience;
    private boolean send_message;
    private boolean publish_image;
    /**
     * Plain ints with no unit or bounds enforced here, so any value a caller sets, including a
     * negative one, is kept.
     */
    private int reply_rate_limit;
    private int post_rate_limit;
    private int score;
    /**
     * Held as raw strings that nothing here parses or validates.
     */
    private String media;
    private String curfew;
    private int id;

    public boolean isHas_mask() {
        return has_mask;
    }

    public void setHas_mask(boolean has_mask) {
        this.has_mask = has_mask;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public boolean isShow_all() {
        return show_all;
    }

    public void setShow_all(boolean show_all) {
        this.show_all = show_all;
    }

    public boolean isHas_captcha() {
        return has_captcha;
    }

    public void setHas_captcha(boolean has_captcha) {
        this.has_captcha = has_captcha;
    }

    public int getReply_rate_limit() {
        return reply_rate_limit;
    }

    public void setReply_rate_limit(int reply_rate_limit) {
        this.reply_rate_limit = reply_rate_limit;
    }

    public int getPost_rate_limit() {
        return post_rate_limit;
    }

    public void setPost_rate_limit(int post_rate_limit) {
        this.post_rate_limit = post_rate_limit;
    }

    public boolean isSend_message() {
        return send_message;
    }

    public void setSend_message(boolean send_message) {
        this.send_message = send_message;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCurfew() {
        return curfew;
    }

    public void setCurfew(String curfew) {
        this.curfew = curfew;
    }

    public boolean isOpen_experience() {
        return open_experience;
    }

    public void setOpen_experience(boolean open_experience) {
        this.open_experience = open_experience;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPublish_image() {
        return publish_image;
    }

    public void setPublish_image(boolean publish_image) {
        this.publish_image = publish_image;
    }

    /**
     * Lists all twelve fields and quotes only the two string values.
     */
    @Override
    public String toString() {
        return "Level{" +
                "has_mask=" + has_mask +
                ", media='" + media + '\'' +
                ", show_all=" + show_all +
                ", has_captcha=" + has_captcha +
                ", reply_rate_limit=" + reply_rate_limit +
                ", post_rate_limit=" + post_rate_limit +
                ", send_message=" + send_message +
                ", score=" + score +
                ", curfew='" + curfew + '\'' +
                ", open_experience=" + open_experience +
                ", id=" + id +
                ", publish_image=" + publish_image +
                '}';
    }
}
