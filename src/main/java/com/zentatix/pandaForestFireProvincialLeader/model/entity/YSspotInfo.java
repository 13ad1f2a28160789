/*
 * Describes one predicted fire point built from a thunderstorm record: its type and ID, date,
 * centre longitude and latitude, intensity, speed, error, warning level and height, the district
 * code with province, city and county names, a processing flag and the IDs of the fire points
 * merged into it. Every field name starts with a capital letter. Each getter and setter pair reads
 * or writes one field with no checks or conversions.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * 描述：预测火点
 */

public class YSspotInfo implements Serializable {
    /**
     * Fixed stream version for Java serialization, kept stable so serialized instances stay
     * readable.
     */
    private final static long serialVersionUID = 1L;
    private String Type;          //雷暴类型
    private String ThunderId;     //雷暴编号
    private String DateTime;      //日期
    /**
     * Longitude and Latitude default to 0.0, so an object whose setters were never called reports
     * the point 0,0.
     */
    private double Longitude;     //中心坐标经度
    private double Latitude;      //中心坐标纬度
    private double Intens;        //强度
    private double Slope;         //速度
    private double Error;         //误差
    private double Location;      //预警级别
    private double Height;        //高度
    private String DistrictCode;  //区域代码
    private String ProvinceName;  //省名
    private String CityName;      //地市名
    private String CountyName;    //县名
    private String ProcessFlag;   //处理标志
    /**
     * All merged IDs sit in one String; this class neither splits nor checks them.
     */
    private String UsedIds;       //融合生成的火点

    public String getThunderId() {
        return ThunderId;
    }

    public void setThunderId(String thunderId) {
        // Java is case-sensitive, so ThunderId is the field and thunderId the parameter, and no
        // this. prefix is needed; the other setters follow the same pattern.
        ThunderId = thunderId;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getIntens() {
        return Intens;
    }

    public void setIntens(double intens) {
        Intens = intens;
    }

    public double getSlope() {
        return Slope;
    }

    public void setSlope(double slope) {
        Slope = slope;
    }

    public double getError() {
        return Error;
    }

    public void setError(double error) {
        Error = error;
    }

    public double getLocation() {
        return Location;
    }

    public void setLocation(double location) {
        Location = location;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getProcessFlag() {
        return ProcessFlag;
    }

    public void setProcessFlag(String processFlag) {
        ProcessFlag = processFlag;
    }

    public String getUsedIds() {
        return UsedIds;
    }

    public void setUsedIds(String usedIds) {
        UsedIds = usedIds;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
