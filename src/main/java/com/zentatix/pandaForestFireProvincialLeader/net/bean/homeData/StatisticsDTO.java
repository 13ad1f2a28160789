/*
 * Holds a fire total with its forest and prairie parts for one period. Each Integer starts at 0,
 * so getters return zero rather than null until a setter runs, though a setter can still store
 * null.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean.homeData;

/**
 * 火情数量统计
 */
public class StatisticsDTO {

    /** 总数*/
    private Integer count = 0;
    /** 林火*/
    private Integer forestCount = 0;
    /** 草火*/
    private Integer prairieCount = 0;

    public Integer getCount() {
        return count;
    }

    public StatisticsDTO setCount(Integer count) {
        this.count = count;
        return this;
    }

    public Integer getForestCount() {
        return forestCount;
    }

    public StatisticsDTO setForestCount(Integer forestCount) {
        this.forestCount = forestCount;
        return this;
    }

    public Integer getPrairieCount() {
        return prairieCount;
    }

    public StatisticsDTO setPrairieCount(Integer prairieCount) {
        this.prairieCount = prairieCount;
        return this;
    }
}
