package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * A key point picked on the map for a new task: its index, position and address. Sent with Gson
 * inside CommitTaskInfo, so the field names are the JSON keys.
 */
public class KeyPointViewModel {

    private int index;
    private double latitude;
    private double longitude;
    private String name;

    public void setIndex(int index) {
        this.index = index;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
