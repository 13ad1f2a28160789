package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * Fire ground of an alarm: its id and the area as WKT text, as stored in the fire-ground table.
 */
public class AlarmFireGroundEntity {

    private String id;
    private String geometry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGeometry() {
        return geometry;
    }

    public void setGeometry(String geometry) {
        this.geometry = geometry;
    }
}
