/*
 * Holds one patrol track as plain data: the record ID, total and valid patrol time, start and end
 * time strings, total and valid mileage, and the track points in two lists, one of GPSInfoEntity
 * records and one of Baidu map LatLng points. An instance starts empty and is filled through the
 * setters, and the getters return the stored values and list references unchanged.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * 封装的轨迹的实体类
 */
public class TrackLineEntity implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * unreadable by this class.
     */
    private final static long serialVersionUID = 1L;
    /**
     * 巡护的记录id
     */
    private String id;
    /**
     * 巡护的总时长
     */
    private double totalTime;
    /**
     * 总有效的巡护时长
     */
    private double validPatrolTime;
    /**
     * 本次请求的轨迹的开始时间
     */
    private String startDateTime;
    /**
     * 本次请求轨迹的结束时间
     */
    private String endDateTime;
    /**
     * 总里程
     */
    private double totalMileage;
    /**
     * 有效里程
     */
    private double validMileage;
    /**
     * 地理坐标
     */
    private List<GPSInfoEntity> gpsInfoList;
    /**
     * 百度坐标
     */
    private List<LatLng> BDPointList;

    public TrackLineEntity(String id, String startDateTime, String endDateTime, Double totalMileage, Double validMileage, List<LatLng> BDPointList, List<GPSInfoEntity> gpsInfoList) {
    }

    /**
     * Leaves the strings and lists null and the four double fields at 0.0 until their setters run.
     */
    public TrackLineEntity() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }

    public double getValidPatrolTime() {
        return validPatrolTime;
    }

    public void setValidPatrolTime(double validPatrolTime) {
        this.validPatrolTime = validPatrolTime;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public double getValidMileage() {
        return validMileage;
    }

    public void setValidMileage(double validMileage) {
        this.validMileage = validMileage;
    }

    public List<GPSInfoEntity> getGpsInfoList() {
        return gpsInfoList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getGpsInfoList.
     */
    public void setGpsInfoList(List<GPSInfoEntity> gpsInfoList) {
        this.gpsInfoList = gpsInfoList;
    }

    public List<LatLng> getBDPointList() {
        return BDPointList;
    }

    /**
     * Like the GPS list, the reference is kept as given, and nothing here keeps BDPointList and
     * gpsInfoList the same length or in step.
     */
    public void setBDPointList(List<LatLng> BDPointList) {
        this.BDPointList = BDPointList;
    }

    @Override
    public String toString() {
        // Both lists print through their own toString, so the output grows with the number of
        // track points.
        return "TrackLineEntity{" +
                "id='" + id + '\'' +
                ", totalTime=" + totalTime +
                ", validPatrolTime=" + validPatrolTime +
                ", startDateTime='" + startDateTime + '\'' +
                ", endDateTime='" + endDateTime + '\'' +
                ", totalMileage=" + totalMileage +
                ", validMileage=" + validMileage +
                ", gpsInfoList=" + gpsInfoList +
                ", BDPointList=" + BDPointList +
                '}';
    }
}
