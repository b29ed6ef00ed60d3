/*
 * Base of all chat rows. Its equality lets server messages with the same id merge, while rows with
 * no positive id stay apart. Subclasses add the content and both sides.
 */
package com.veltadex.zhixing.model.bean.message;

/**
 * Common part of a private message, filled by Gson from the message endpoints. The subclasses
 * declare the content and the two sides themselves, so this class must not repeat those fields.
 */
public class PrivateMessage {

    /** Direction of the local info rows; server messages are "send" or "receive". */
    public static final String DIRECTION_INFO = "info";

    protected int id;
    /** "send", "receive", or "info" for the local info rows. */
    protected String direction;
    /** ISO time, yyyy-MM-dd'T'HH:mm:ss followed by anything. */
    protected String date_created;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    /**
     * Two server messages are the same when class and id agree. Local rows (info lines and
     * unsent placeholders) are only equal to themselves.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An id of 0 or below marks a row with no server id. Such a row equals nothing but itself,
        // so two placeholders with id 0 are never merged.
        if (o == null || getClass() != o.getClass() || id <= 0) {
            return false;
        }
        return id == ((PrivateMessage) o).id;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a positive id hashes by class and id, for example id 7 gives 31
        // times the class hash plus 7. Any other row uses its identity hash, matching its identity
        // equality.
        return id > 0 ? 31 * getClass().hashCode() + id : System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return "PrivateMessage{" + "id=" + id + ", direction='" + direction + '\''
                + ", date_created='" + date_created + '\'' + '}';
    }
}
