package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.util.List;

/**
 * Daily online statistics of one department: how many of its rangers came online (count) out of
 * total, and the rangers themselves. Filled by Gson, so the field names are the JSON keys.
 */
public class DailyOnlineRangerUnitStaticViewModel {

    private String departmentCode;
    private String departmentName;
    private int count;
    private int total;
    private List<DailyOnlineRangerViewModel> dailyOnlineRangers;

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DailyOnlineRangerViewModel> getDailyOnlineRangers() {
        return dailyOnlineRangers;
    }

    public void setDailyOnlineRangers(List<DailyOnlineRangerViewModel> dailyOnlineRangers) {
        this.dailyOnlineRangers = dailyOnlineRangers;
    }
}
