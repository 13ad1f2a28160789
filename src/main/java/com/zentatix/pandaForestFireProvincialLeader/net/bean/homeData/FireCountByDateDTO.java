/*
 * Carries fire counts for one month: a month label, a total, and forest and prairie counts. Each
 * Integer stays null until set, and every setter returns this for chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

/**
 * 根据日期获取的火情统计
 */
public class FireCountByDateDTO {
    /**
     * The monthly total is stored on its own, not computed from the forest and prairie counts.
     */
    private Integer fireCount;
    private Integer forestCount;
    /** 月份*/
    private String month;
    private Integer prairieCount;

    public String getMonth() {
        return month;
    }

    public FireCountByDateDTO setMonth(String month) {
        this.month = month;
        return this;
    }

    public Integer getFireCount() {
        return fireCount;
    }

    public FireCountByDateDTO setFireCount(Integer fireCount) {
        this.fireCount = fireCount;
        return this;
    }

    public Integer getForestCount() {
        return forestCount;
    }

    public FireCountByDateDTO setForestCount(Integer forestCount) {
        this.forestCount = forestCount;
        return this;
    }

    public Integer getPrairieCount() {
        return prairieCount;
    }

    public FireCountByDateDTO setPrairieCount(Integer prairieCount) {
        this.prairieCount = prairieCount;
        return this;
    }
}
