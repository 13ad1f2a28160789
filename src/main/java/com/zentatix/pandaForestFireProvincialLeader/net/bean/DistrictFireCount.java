/*
 * Serializable per-district tally that holds a code, a name, an ordering number and three int
 * counts, all of which default to 0 when never set. Only setCount and setDistrictName return the
 * instance; the other setters return void, so only those two can be chained.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import java.io.Serializable;

public class DistrictFireCount implements Serializable{
    private String districtCode;
    /**
     * The total is stored on its own: nothing here keeps it equal to prairieCount plus
     * forestCount.
     */
    private int count;
    private String districtName;
    private int orderNo;
    private int prairieCount;
    private int forestCount;

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public int getCount() {
        return count;
    }

    public DistrictFireCount setCount(int count) {
        this.count = count;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public DistrictFireCount setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getPrairieCount() {
        return prairieCount;
    }

    public void setPrairieCount(int prairieCount) {
        this.prairieCount = prairieCount;
    }

    public int getForestCount() {
        return forestCount;
    }

    public void setForestCount(int forestCount) {
        this.forestCount = forestCount;
    }
}
