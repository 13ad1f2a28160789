/*
 * Serializable record for one fire entry. It holds strings for the type, report, keeper, source,
 * monitoring type, id, time and address, plus a longitude/latitude pair and a more flag. Values
 * are stored as given, so the time stays as text and the coordinates are not range-checked. Every
 * setter except setId returns the instance for chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import java.io.Serializable;

public class FireData implements Serializable {
    private String fireType;//火情类型
    private String fireReport;//报情
    private String watchKeeper;//看护人
    private String source;//来源
    private String monitoringType;// 监测类型
    private String id;//火情ID
    private String dateTime;//时间
    private String address;//地点
    /**
     * Both coordinates default to 0.0 when never set, which cannot be told apart from a real point
     * at 0, 0.
     */
    private double longitude;
    private double latitude;
    /**
     * Defaults to false. Its accessors are isMore() and setMore(), which is the bean form for a
     * boolean property named more.
     */
    private boolean isMore;


    public String getMonitoringType() {
        return monitoringType;
    }

    public FireData setMonitoringType(String monitoringType) {
        this.monitoringType = monitoringType;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public FireData setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public FireData setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getDateTime() {
        return dateTime;
    }

    public FireData setDateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public FireData setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getFireType() {
        return fireType;
    }

    public FireData setFireType(String fireType) {
        this.fireType = fireType;
        return this;
    }

    public String getFireReport() {
        return fireReport;
    }

    public FireData setFireReport(String fireReport) {
        this.fireReport = fireReport;
        return this;
    }

    public String getWatchKeeper() {
        return watchKeeper;
    }

    public FireData setWatchKeeper(String watchKeeper) {
        this.watchKeeper = watchKeeper;
        return this;
    }

    public String getSource() {
        return source;
    }

    public FireData setSource(String source) {
        this.source = source;
        return this;
    }

    public boolean isMore() {
        return isMore;
    }

    public FireData setMore(boolean more) {
        isMore = more;
        return this;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns void, so an id cannot be set inside a setter chain and needs a separate statement.
     */
    public void setId(String id) {
        this.id = id;
    }
}
