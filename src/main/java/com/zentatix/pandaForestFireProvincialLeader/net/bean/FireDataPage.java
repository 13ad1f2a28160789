/*
 * Pairs a list of FireData with a total. Total is an Integer that stays null until it is set, so
 * unboxing it without a check throws NullPointerException. Both setters return the instance for
 * chaining.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import java.util.List;

public class FireDataPage {
    private List<FireData> fireList;
    private Integer total;

    public List<FireData> getFireList() {
        return fireList;
    }

    public FireDataPage setFireList(List<FireData> fireList) {
        this.fireList = fireList;
        return this;
    }

    public Integer getTotal() {
        return total;
    }

    public FireDataPage setTotal(Integer total) {
        this.total = total;
        return this;
    }
}
