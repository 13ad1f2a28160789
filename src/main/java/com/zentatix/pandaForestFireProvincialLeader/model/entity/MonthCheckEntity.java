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

    public void setDayValidTotalRouteTimeLength(double dayValidTotalRouteTimeLength) {
        this.dayValidTotalRouteTimeLength = dayValidTotalRouteTimeLength;
    }

    public double getDayTotalRouteLength() {
        return dayTotalRouteLength;
    }

    public void setDayTotalRouteLength(double dayTotalRouteLength) {
        this.dayTotalRouteLength = dayTotalRouteLength;
    }

    public int getWorkingDays() {
        return workingDays;
    }

    public void setWorkingDays(int workingDays) {
        this.workingDays = workingDays;
    }

    public int getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(int leaveDays) {
        this.leaveDays = leaveDays;
    }

    public int getNoPatrolDays() {
        return noPatrolDays;
    }

    public void setNoPatrolDays(int noPatrolDays) {
        this.noPatrolDays = noPatrolDays;
    }
}
