/*
 * Holds one hotspot record: identifiers, position, burned area, flags, site details, receive,
 * report and push times as text, the assigned rangers' names and the address. Every field but
 * smokeFlag has both a getter and a setter. smokeFlag can be written but not read back through
 * this class. No method checks or converts a value, so whatever is set or parsed is kept as is,
 * null included.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A satellite hotspot. reciveTime keeps the server's spelling. districtName is not filled by the
 * list parsers, so it stays null unless set.
 */
public class HotspotInfo implements Serializable {

    /**
     * A fixed serialization version lets a hotspot passed as a Serializable read back while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String no;
    private double longitude;
    private double latitude;
    /**
     * A double that is 0.0 until set, so a missing area and a zero area look the same to callers.
     */
    private double fireArea;
    /**
     * A flag kept as text; compare it with equals, not ==.
     */
    private String smokeFlag;
    private String continueFlag;
    private String siteType;
    private String hotspotSite;
    /**
     * The three times are plain strings with no format enforced here, so ordering them as text is
     * only right if every value uses the same fixed-width layout.
     */
    private String reciveTime;
    private String reportTime;
    private String pushTime;
    /**
     * One string, not a list, so several names arrive already joined and must be split by the
     * caller if needed one by one.
     */
    private String rangerNames;
    private String address;
    private String districtName;
    /**
     * Whether a ranger has checked the hotspot. The accessors are isReply()/setReply().
     */
    private boolean isReply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public double getFireArea() {
        return fireArea;
    }

    public void setFireArea(double fireArea) {
        this.fireArea = fireArea;
    }

    public void setSmokeFlag(String smokeFlag) {
        this.smokeFlag = smokeFlag;
    }

    public String getContinueFlag() {
        return continueFlag;
    }

    public void setContinueFlag(String continueFlag) {
        this.continueFlag = continueFlag;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getHotspotSite() {
        return hotspotSite;
    }

    public void setHotspotSite(String hotspotSite) {
        this.hotspotSite = hotspotSite;
    }

    public String getReciveTime() {
        return reciveTime;
    }

    public void setReciveTime(String reciveTime) {
        this.reciveTime = reciveTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getRangerNames() {
        return rangerNames;
    }

    public void setRangerNames(String rangerNames) {
        this.rangerNames = rangerNames;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }
}
