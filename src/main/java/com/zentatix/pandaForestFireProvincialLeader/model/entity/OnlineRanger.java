/*
 * Serializable holder for one position sample: a ranger id, a collect time string, a validity
 * flag, latitude, longitude and a department id. Each value is reached through its own getter and
 * setter, and toString prints all six.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc     : 在线护林员位置实体
 * </pre>
 */
public class OnlineRanger implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rangerId;
    private String collectTime;
    private boolean isValid;
    /**
     * Both coordinates start at 0, so a sample whose position was never set reads as 0, 0. These
     * fields alone cannot tell it apart from a real point there, and isValid is not derived from
     * them.
     */
    private double latitude = 0;
    private double longitude = 0;
    private String department_id;

    public String getRangerId() {
        return rangerId;
    }

    public void setRangerId(String rangerId) {
        this.rangerId = rangerId;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * The boolean accessor uses the is-prefix form, so the bean property is "valid" while the
     * field is isValid.
     */
    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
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

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    @Override
    public String toString() {
        return "OnlineRanger{" +
                "rangerId='" + rangerId + '\'' +
                ", collectTime='" + collectTime + '\'' +
                ", isValid=" + isValid +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", department_id='" + department_id + '\'' +
                '}';
    }
}
