/*
 * Carries one district's fire counts: a name, an overall count, and forest and prairie counts. The
 * counts are boxed Integers with no default, so a getter returns null until its setter runs;
 * setters return this for chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

public class DistrictStatisticsDTO {
    /**
     * 县区当年火警
     */
    private Integer count;
    private String districtName;
    /**
     * Nothing here ties count to forestCount plus prairieCount; all three are stored
     * independently.
     */
    private Integer forestCount;
    private Integer prairieCount;

    public String getDistrictName() {
        return districtName;
    }

    public DistrictStatisticsDTO setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public Integer getCount() {
        return count;
    }

    public DistrictStatisticsDTO setCount(Integer count) {
        this.count = count;
        return this;
    }

    public Integer getForestCount() {
        return forestCount;
    }

    public DistrictStatisticsDTO setForestCount(Integer forestCount) {
        this.forestCount = forestCount;
        return this;
    }

    public Integer getPrairieCount() {
        return prairieCount;
    }

    public DistrictStatisticsDTO setPrairieCount(Integer prairieCount) {
        this.prairieCount = prairieCount;
        return this;
    }
}
