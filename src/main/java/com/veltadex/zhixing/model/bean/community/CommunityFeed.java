/*
 * Gson fills this base bean from the feed JSON, and the field names match the JSON keys, hence the
 * underscores.
 */
package com.veltadex.zhixing.model.bean.community;

/**
 * Fields shared by every item of a tribe feed (posts, votes, picks). Fields are protected so the
 * subclasses can reach them. Two feed items are equal when they are of the same class and have the
 * same id, which the reported-item and sticky-item caches rely on.
 */
public class CommunityFeed {

    protected int id;
    protected int tribe_id;
    protected String date_created;
    protected int replies_count;
    /**
     * JSON text of a Coordinate, e.g. {"latitude":..,"longitude":..}.
     */
    protected String coordinate;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used instead of instanceof, so a post and a vote with the same id are
        // different items and equality stays symmetric across subclasses.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        // Only id is compared, so an updated copy of an item, with a new reply count or date,
        // still matches the one already cached.
        return id == ((CommunityFeed) o).id;
    }

    @Override
    public int hashCode() {
        // Using the id as the hash agrees with equals. Items of different classes that share an id
        // land in the same bucket but stay unequal.
        return id;
    }

    @Override
    public String toString() {
        return "CommunityFeed{" +
                "id=" + id +
                ", tribe_id=" + tribe_id +
                ", date_created='" + date_created + '\'' +
                ", replies_count=" + replies_count +
                ", coordinate='" + coordinate + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(int tribe_id) {
        this.tribe_id = tribe_id;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public int getReplies_count() {
        return replies_count;
    }

    public void setReplies_count(int replies_count) {
        this.replies_count = replies_count;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}
