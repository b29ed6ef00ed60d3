/*
 * Gson writes the two fields under the keys latitude and longitude, the text
 * CommunityFeed.coordinate holds; an unset field stays 0.
 */
package com.veltadex.zhixing.model.bean.community;

/**
 * A location attached to a post or vote. It is sent as JSON text made by Gson.
 */
public class Coordinate {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
