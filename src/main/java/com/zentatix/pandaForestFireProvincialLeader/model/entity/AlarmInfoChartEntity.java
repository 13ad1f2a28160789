package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * One slice of the alarm statistics chart: the alarm type label and how many alarms it has.
 */
public class AlarmInfoChartEntity {

    private String alarmType;
    private int alarmCount;

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }
}
