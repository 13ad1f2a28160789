package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * Monthly attendance of one department: daily valid patrol time and route length, and the counts
 * of working, leave and no-patrol days. Filled by Gson, so the field names are the JSON keys.
 */
public class MonthCheckEntity {

    private String departmentName;
    private double dayValidTotalRouteTimeLength;
    private double dayTotalRouteLength;
    private int workingDays;
    private int leaveDays;
    private int noPatrolDays;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public double getDayValidTotalRouteTimeLength() {
        return dayValidTotalRouteTimeLength;
    }

    public double getDayTotalRouteLength() {
        return dayTotalRouteLength;
    }

    public int getWorkingDays() {
        return workingDays;
    }

    public int getLeaveDays() {
        return leaveDays;
    }

    public int getNoPatrolDays() {
        return noPatrolDays;
    }

}
