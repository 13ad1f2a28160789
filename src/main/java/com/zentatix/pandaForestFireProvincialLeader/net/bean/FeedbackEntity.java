/*
 * Carries one fire feedback record: who filed it and when, the fire's times, state, cause and loss
 * text, three area figures, location names, and the results of city and province review. A record
 * is filled either by fromJson, which copies thirty-one keyed values from a Gson JsonObject into a
 * new instance, or by the Parcel constructor, which reads the same thirty-one fields by position.
 * Three values are doubles and the other twenty-eight are strings, and none is parsed or
 * range-checked. Most setters return the instance for chaining; seven return void.
 */
package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import android.os.Parcel;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class FeedbackEntity implements Serializable {

    private String areaUnit;
    private String cityReviewResult;
    private String provinceReviewResult;
    /**
     * Review, feedback and fire times are kept as the raw strings received, so nothing here
     * parses, compares or orders them.
     */
    private String cityReviewTime;
    private String provinceReviewTime;
    private String districtCode;
    private String feedbackDeviceId;
    private String feedbackId;
    private String feedbackOrganId;
    private String feedbackOrganLevel;
    private String feedbackOrganName;
    private String feedbackTime;
    private String feedbackType;
    private String fireEndTime;
    private String fireReason;
    private String fireReport;
    private String fireStartTime;
    private String fireState;
    private String hotspotId;
    private String landKind;
    private String lossReport;

    private double areaSize;// 面积大小
    private double affectedForestArea;// 受灾面积大小
    private double fireForestArea;// 受灾大小
    private String feedBackExplain;// 反馈说明
    private String fireReasonExplain;// 起火原因说明
    private String address;// 地址

    private String provinceName;// 省名称
    private String cityName;// 市名称
    private String countyName;// 县名称
    private String auditState;// 审核状态

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }



    /**
     * Builds and returns a new FeedbackEntity and never reads or changes the receiver, so any
     * instance can act as the factory. Each JSON key is the field name with its first letter in
     * upper case, for example AreaSize for areaSize. Gson's get returns null for an absent key, so
     * a missing key throws NullPointerException on that line and no partly filled object is
     * returned.
     */
    public FeedbackEntity fromJson(JsonObject jsonObject){
        FeedbackEntity feedbackEntity = new FeedbackEntity();
        // getAsDouble accepts a JSON number or a numeric string such as "2.5". A JSON null or a
        // non-numeric string throws, so all three area values must be present and numeric.
        feedbackEntity.setAffectedForestArea(jsonObject.get("AffectedForestArea").getAsDouble());
        feedbackEntity.setAreaSize(jsonObject.get("AreaSize").getAsDouble());
        // On a JSON null, getAsString throws UnsupportedOperationException, so every string read
        // this way needs a non-null value. A number or boolean is turned into its text, so 3
        // becomes "3".
        feedbackEntity.setAreaUnit(jsonObject.get("AreaUnit").getAsString());
        feedbackEntity.setCityReviewResult(jsonObject.get("CityReviewResult").getAsString());
        feedbackEntity.setCityReviewTime(jsonObject.get("CityReviewTime").getAsString());
        feedbackEntity.setDistrictCode(jsonObject.get("DistrictCode").getAsString());
        feedbackEntity.setFeedbackDeviceId(jsonObject.get("FeedbackDeviceId").getAsString());
        feedbackEntity.setFeedbackId(jsonObject.get("FeedbackId").getAsString());
        feedbackEntity.setFeedbackOrganId(jsonObject.get("FeedbackOrganId").getAsString());
        feedbackEntity.setFeedbackOrganLevel(jsonObject.get("FeedbackOrganLevel").getAsString());
        feedbackEntity.setFeedbackOrganName(jsonObject.get("FeedbackOrganName").getAsString());
        feedbackEntity.setFeedbackTime(jsonObject.get("FeedbackTime").getAsString());
        feedbackEntity.setFeedbackType(jsonObject.get("FeedbackType").getAsString());
        feedbackEntity.setFireEndTime(jsonObject.get("FireEndTime").getAsString());
        feedbackEntity.setFireForestArea(jsonObject.get("FireForestArea").getAsDouble());
        feedbackEntity.setFireReason(jsonObject.get("FireReason").getAsString());
        feedbackEntity.setFireReport(jsonObject.get("FireReport").getAsString());
        feedbackEntity.setFireStartTime(jsonObject.get("FireStartTime").getAsString());
        feedbackEntity.setFireState(jsonObject.get("FireState").getAsString());
        feedbackEntity.setHotspotId(jsonObject.get("HotspotId").getAsString());
        feedbackEntity.setLandKind(jsonObject.get("LandKind").getAsString());
        feedbackEntity.setLossReport(jsonObject.get("LossReport").getAsString());
        feedbackEntity.setProvinceReviewResult(jsonObject.get("ProvinceReviewResult").getAsString());
        feedbackEntity.setProvinceReviewTime(jsonObject.get("ProvinceReviewTime").getAsString());
        // Only the three location names accept an explicit JSON null, which they map to "". For
        // example, "ProvinceName": null gives an empty provinceName. The key itself must still be
        // present, because isJsonNull is called on the result of get.
        feedbackEntity.setProvinceName(jsonObject.get("ProvinceName").isJsonNull()?"":jsonObject.get("ProvinceName").getAsString());
        feedbackEntity.setCityName(jsonObject.get("CityName").isJsonNull()?"":jsonObject.get("CityName").getAsString());
        feedbackEntity.setCountyName(jsonObject.get("CountyName").isJsonNull()?"":jsonObject.get("CountyName").getAsString());
        feedbackEntity.setAddress(jsonObject.get("Address").getAsString());
        feedbackEntity.setFeedBackExplain(jsonObject.get("FeedBackExplain").getAsString());
        feedbackEntity.setFireReasonExplain(jsonObject.get("FireReasonExplain").getAsString());
        feedbackEntity.setAuditState(jsonObject.get("AuditState").getAsString());
        return feedbackEntity;
    }



    public double getAffectedForestArea() {
        return affectedForestArea;
    }

    /**
     * Setters for the main fields return this, so a call chain such as new
     * FeedbackEntity().setAreaSize(2.5).setAreaUnit(u) works.
     */
    public FeedbackEntity setAffectedForestArea(double affectedForestArea) {
        this.affectedForestArea = affectedForestArea;
        return this;
    }

    public double getAreaSize() {
        return areaSize;
    }

    public FeedbackEntity setAreaSize(double areaSize) {
        this.areaSize = areaSize;
        return this;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public FeedbackEntity setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
        return this;
    }

    public String getCityReviewResult() {
        return cityReviewResult;
    }

    public FeedbackEntity setCityReviewResult(String cityReviewResult) {
        this.cityReviewResult = cityReviewResult;
        return this;
    }

    public String getCityReviewTime() {
        return cityReviewTime;
    }

    public FeedbackEntity setCityReviewTime(String cityReviewTime) {
        this.cityReviewTime = cityReviewTime;
        return this;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public FeedbackEntity setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
        return this;
    }

    public String getFeedbackDeviceId() {
        return feedbackDeviceId;
    }

    public FeedbackEntity setFeedbackDeviceId(String feedbackDeviceId) {
        this.feedbackDeviceId = feedbackDeviceId;
        return this;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    public FeedbackEntity setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
        return this;
    }

    public String getFeedbackOrganId() {
        return feedbackOrganId;
    }

    public FeedbackEntity setFeedbackOrganId(String feedbackOrganId) {
        this.feedbackOrganId = feedbackOrganId;
        return this;
    }

    public String getFeedbackOrganLevel() {
        return feedbackOrganLevel;
    }

    public FeedbackEntity setFeedbackOrganLevel(String feedbackOrganLevel) {
        this.feedbackOrganLevel = feedbackOrganLevel;
        return this;
    }

    public String getFeedbackOrganName() {
        return feedbackOrganName;
    }

    public FeedbackEntity setFeedbackOrganName(String feedbackOrganName) {
        this.feedbackOrganName = feedbackOrganName;
        return this;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public FeedbackEntity setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
        return this;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public FeedbackEntity setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
        return this;
    }

    public String getFireEndTime() {
        return fireEndTime;
    }

    public FeedbackEntity setFireEndTime(String fireEndTime) {
        this.fireEndTime = fireEndTime;
        return this;
    }

    public double getFireForestArea() {
        return fireForestArea;
    }

    public FeedbackEntity setFireForestArea(double fireForestArea) {
        this.fireForestArea = fireForestArea;
        return this;
    }

    public String getFireReason() {
        return fireReason;
    }

    public FeedbackEntity setFireReason(String fireReason) {
        this.fireReason = fireReason;
        return this;
    }

    public String getFireReport() {
        return fireReport;
    }

    public FeedbackEntity setFireReport(String fireReport) {
        this.fireReport = fireReport;
        return this;
    }

    public String getFireStartTime() {
        return fireStartTime;
    }

    public FeedbackEntity setFireStartTime(String fireStartTime) {
        this.fireStartTime = fireStartTime;
        return this;
    }

    public String getFireState() {
        return fireState;
    }

    public FeedbackEntity setFireState(String fireState) {
        this.fireState = fireState;
        return this;
    }

    public String getHotspotId() {
        return hotspotId;
    }

    public FeedbackEntity setHotspotId(String hotspotId) {
        this.hotspotId = hotspotId;
        return this;
    }

    public String getLandKind() {
        return landKind;
    }

    public FeedbackEntity setLandKind(String landKind) {
        this.landKind = landKind;
        return this;
    }

    public String getFeedBackExplain() {
        return feedBackExplain;
    }

    /**
     * This setter, and those for fireReasonExplain, address, the three location names and
     * auditState, return void, so they end a chain instead of continuing it.
     */
    public void setFeedBackExplain(String feedBackExplain) {
        this.feedBackExplain = feedBackExplain;
    }

    public String getFireReasonExplain() {
        return fireReasonExplain;
    }

    public void setFireReasonExplain(String fireReasonExplain) {
        this.fireReasonExplain = fireReasonExplain;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getLossReport() {
        return lossReport;
    }

    public FeedbackEntity setLossReport(String lossReport) {
        this.lossReport = lossReport;
        return this;
    }

    public String getProvinceReviewResult() {
        return provinceReviewResult;
    }

    public FeedbackEntity setProvinceReviewResult(String provinceReviewResult) {
        this.provinceReviewResult = provinceReviewResult;
        return this;
    }

    public String getProvinceReviewTime() {
        return provinceReviewTime;
    }

    public FeedbackEntity setProvinceReviewTime(String provinceReviewTime) {
        this.provinceReviewTime = provinceReviewTime;
        return this;
    }

    /**
     * Leaves every string null and all three doubles at 0.0; fromJson starts each result from this
     * state.
     */
    public FeedbackEntity() {
    }

    /**
     * Reads thirty-one values strictly by position: doubles at positions 1, 2 and 15 and strings
     * at every other position. Whatever wrote the Parcel must use the same types in the same
     * order. One swapped or missing entry shifts every later read, so, for example, an extra
     * string before fireForestArea pushes each later value into the wrong field.
     */
    protected FeedbackEntity(Parcel in) {
        affectedForestArea = in.readDouble();
        areaSize = in.readDouble();
        areaUnit = in.readString();
        cityReviewResult = in.readString();
        cityReviewTime = in.readString();
        districtCode = in.readString();
        feedbackDeviceId = in.readString();
        feedbackId = in.readString();
        feedbackOrganId = in.readString();
        feedbackOrganLevel = in.readString();
        feedbackOrganName = in.readString();
        feedbackTime = in.readString();
        feedbackType = in.readString();
        fireEndTime = in.readString();
        fireForestArea = in.readDouble();
        fireReason = in.readString();
        fireReport = in.readString();
        fireStartTime = in.readString();
        fireState = in.readString();
        hotspotId = in.readString();
        landKind = in.readString();
        lossReport = in.readString();
        provinceReviewResult = in.readString();
        provinceReviewTime = in.readString();
        // Here address and the two explanation texts come before the three location names, which
        // is the reverse of fromJson, so the two paths cannot share one key order as written.
        address = in.readString();
        feedBackExplain = in.readString();
        fireReasonExplain = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        auditState = in.readString();
    }


}
