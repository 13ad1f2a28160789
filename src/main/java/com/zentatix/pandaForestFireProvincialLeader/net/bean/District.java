package com.zentatix.pandaForestFireProvincialLeader.net.bean;

/**
 * A district to pick: its code (e.g. "510000") and name.
 */
public class District {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
