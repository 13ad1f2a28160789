/*
 * Carries one sampled position with its source, collect time, validity flag and address. The
 * setters fill the coordinates, provider, time, flag and address. lineid, walkTime and
 * walkdistance have getters but no setters in this class, and provider can be set but not read
 * back here.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * One GPS point of a patrol track. walkTime and walkdistance are what the point adds to its line
 * (lineid) when it is valid; they read 0 until set.
 */
public class GPSInfoEntity implements Serializable {

    /**
     * A fixed serialization version lets a saved or passed point read back while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String lineid;
    private double longitude;
    private double latitude;
    private double altitude;
    private String provider;
    private String collectTime;
    /**
     * Read through isvalid() and written through setIsvalid(); a new point is invalid (false)
     * until set.
     */
    private boolean isvalid;
    private String address;
    private double walkTime;
    /**
     * Like walkTime, this is a double that reads 0.0 on a new point, so a sum over the points of a
     * line only grows from points that carry a value.
     */
    private double walkdistance;

    public String getLineid() {
        return lineid;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public boolean isvalid() {
        return isvalid;
    }

    public void setIsvalid(boolean isvalid) {
        this.isvalid = isvalid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getWalkTime() {
        return walkTime;
    }

    public double getWalkdistance() {
        return walkdistance;
    }

}
