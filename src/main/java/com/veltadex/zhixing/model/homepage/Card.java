/*
 * Abstract base that every concrete card fills in. Subclasses return constants for getType and
 * getWeight and derive getIdentity from their id, while timestamp, createDate and tag are set by
 * the code that creates or restores the card.
 */
package com.veltadex.zhixing.model.homepage;

/**
 * Base of every home page card. Cards are stored as Gson JSON in the local homepage table and read
 * back into their own class, so the state is kept in plain fields.
 */
public abstract class Card {
    /** Creation time in milliseconds; saved as ZGROUP and used for ordering and paging. */
    protected long timestamp;
    /**
     * Public, unlike the other state, so it is read and written directly rather than through
     * accessors; false by default.
     */
    public boolean isDone;
    /** Creation day as yyyy-MM-dd; saved as ZDATE. */
    private String createDate;
    /** Source of the card: 83001 training, 83002 card API, 83003 forum post, 83004 questionnaire. */
    private int tag;

    /** The adapter view type of this card. */
    public abstract int getType();

    public abstract int getWeight();

    /** The value stored in ZIDS, by which a saved card is found again. */
    public abstract String getIdentity();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
