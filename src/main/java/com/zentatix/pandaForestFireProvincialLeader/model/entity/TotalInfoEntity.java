/*
 * Serializable holder for a set of summary figures. It stores int counts for alarms, fire alarms,
 * hotspots and rangers with their month and today variants, double values for attendancerRate and
 * patrol area, and two name strings. Every field has its own getter and setter, and toString
 * prints all seventeen. No value is computed from another here, so ratios such as patrolAreaPerHly
 * must already be worked out by whoever sets them.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc     : 统计信息
 * </pre>
 */
public class TotalInfoEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Int counters start at 0, so a figure that was never supplied reads the same as a real zero.
     * Each counter holds at most 2,147,483,647.
     */
    private int alarmCount;
    private int alarmFireCount;
    /**
     * Stored as a bare double with no fixed scale. The setter accepts 0.85 or 85 alike, so the
     * meaning depends on whoever fills it.
     */
    private double attendancerRate;
    /**
     * rangerCount, parttimeRangerCount and fulltimeRangerCount are independent. Nothing checks
     * that the part-time and full-time counts add up to rangerCount; for example, 10, 4 and 5 are
     * all accepted.
     */
    private int rangerCount;
    private int hotspotCount;
    private int parttimeRangerCount;
    /**
     * maxAttendancerRateName and minAttendancerRateName are free strings, not linked to
     * attendancerRate, and they stay null until set.
     */
    private String maxAttendancerRateName;
    private String minAttendancerRateName;
    private int monthAlarmCount;
    private int monthAlarmFireCount;
    private int monthHotspotCount;
    private int onlineRangerNum;
    private int todayUseHlyAppNum;
    /**
     * patrolAreaCount, patrolAreaPerHly and patrolAreaSum are three separate doubles. Setting
     * patrolAreaSum to 120.0 and rangerCount to 8 does not make patrolAreaPerHly 15.0; it holds
     * whatever was set.
     */
    private double patrolAreaCount;
    private double patrolAreaPerHly;
    private double patrolAreaSum;
    private int fulltimeRangerCount;

    public int getOnlineRangerNum() {
        return onlineRangerNum;
    }

    public void setOnlineRangerNum(int onlineRangerNum) {
        this.onlineRangerNum = onlineRangerNum;
    }

    public int getTodayUseHlyAppNum() {
        return todayUseHlyAppNum;
    }

    public void setTodayUseHlyAppNum(int todayUseHlyAppNum) {
        this.todayUseHlyAppNum = todayUseHlyAppNum;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public int getAlarmFireCount() {
        return alarmFireCount;
    }

    public void setAlarmFireCount(int alarmFireCount) {
        this.alarmFireCount = alarmFireCount;
    }

    public double getAttendancerRate() {
        return attendancerRate;
    }

    public void setAttendancerRate(double attendancerRate) {
        this.attendancerRate = attendancerRate;
    }

    public int getRangerCount() {
        return rangerCount;
    }

    public void setRangerCount(int rangerCount) {
        this.rangerCount = rangerCount;
    }

    public int getHotspotCount() {
        return hotspotCount;
    }

    public void setHotspotCount(int hotspotCount) {
        this.hotspotCount = hotspotCount;
    }

    public int getParttimeRangerCount() {
        return parttimeRangerCount;
    }

    public void setParttimeRangerCount(int parttimeRangerCount) {
        this.parttimeRangerCount = parttimeRangerCount;
    }

    public String getMaxAttendancerRateName() {
        return maxAttendancerRateName;
    }

    public void setMaxAttendancerRateName(String maxAttendancerRateName) {
        this.maxAttendancerRateName = maxAttendancerRateName;
    }

    public String getMinAttendancerRateName() {
        return minAttendancerRateName;
    }

    public void setMinAttendancerRateName(String minAttendancerRateName) {
        this.minAttendancerRateName = minAttendancerRateName;
    }

    public int getMonthAlarmCount() {
        return monthAlarmCount;
    }

    public void setMonthAlarmCount(int monthAlarmCount) {
        this.monthAlarmCount = monthAlarmCount;
    }

    public int getMonthAlarmFireCount() {
        return monthAlarmFireCount;
    }

    public void setMonthAlarmFireCount(int monthAlarmFireCount) {
        this.monthAlarmFireCount = monthAlarmFireCount;
    }

    public int getMonthHotspotCount() {
        return monthHotspotCount;
    }

    public void setMonthHotspotCount(int monthHotspotCount) {
        this.monthHotspotCount = monthHotspotCount;
    }

    public double getPatrolAreaCount() {
        return patrolAreaCount;
    }

    public void setPatrolAreaCount(double patrolAreaCount) {
        this.patrolAreaCount = patrolAreaCount;
    }

    public double getPatrolAreaPerHly() {
        return patrolAreaPerHly;
    }

    public void setPatrolAreaPerHly(double patrolAreaPerHly) {
        this.patrolAreaPerHly = patrolAreaPerHly;
    }

    public double getPatrolAreaSum() {
        return patrolAreaSum;
    }

    public void setPatrolAreaSum(double patrolAreaSum) {
        this.patrolAreaSum = patrolAreaSum;
    }

    public int getFulltimeRangerCount() {
        return fulltimeRangerCount;
    }

    public void setFulltimeRangerCount(int fulltimeRangerCount) {
        this.fulltimeRangerCount = fulltimeRangerCount;
    }

    /**
     * The output order differs from the getter order above, but it lists every field, with the two
     * name strings quoted.
     */
    @Override
    public String toString() {
        return "TotalInfoEntity{" +
                "alarmCount=" + alarmCount +
                ", alarmFireCount=" + alarmFireCount +
                ", attendancerRate=" + attendancerRate +
                ", rangerCount=" + rangerCount +
                ", hotspotCount=" + hotspotCount +
                ", parttimeRangerCount=" + parttimeRangerCount +
                ", maxAttendancerRateName='" + maxAttendancerRateName + '\'' +
                ", minAttendancerRateName='" + minAttendancerRateName + '\'' +
                ", monthAlarmCount=" + monthAlarmCount +
                ", monthAlarmFireCount=" + monthAlarmFireCount +
                ", monthHotspotCount=" + monthHotspotCount +
                ", onlineRangerNum=" + onlineRangerNum +
                ", todayUseHlyAppNum=" + todayUseHlyAppNum +
                ", patrolAreaCount=" + patrolAreaCount +
                ", patrolAreaPerHly=" + patrolAreaPerHly +
                ", patrolAreaSum=" + patrolAreaSum +
                ", fulltimeRangerCount=" + fulltimeRangerCount +
                '}';
    }
}
