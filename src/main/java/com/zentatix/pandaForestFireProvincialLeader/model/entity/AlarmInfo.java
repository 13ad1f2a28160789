/*
 * Carries one alarm record as a plain serializable bean. It holds a description, string
 * timestamps, a point position, the reporting ranger's id, an alarm type and a list of
 * attachments. It also holds per-media counts, matching id strings and several geometry strings.
 * No method checks, converts or links one field to another, so each getter returns exactly what
 * its setter stored.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.List;

public class AlarmInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String description;
	/**
	 * Primitive doubles start at 0 rather than null, so an alarm whose position was never set
	 * reads as 0, 0, 0 instead of empty.
	 */
	private double latitude=0;
	private double longitude=0;
	private double altitude=0;
	private String uploadTime;
	private String alarmTime;
	private String rangerId;
	private String alarmType;
	/**
	 * This is the only typed collection here. It stays null until setAlarmAttachment runs, and the
	 * setter keeps the caller's list reference rather than a copy.
	 */
	private List<AlarmAttachment> alarmAttachment;
	private String alarmFireGroundList;
	private String is24Alarm;
	/**
	 * The three counts are independent ints that default to 0. Nothing here ties them to the id
	 * strings below or to the size of alarmAttachment.
	 */
	private int jpgCount;
	private int voiceCount;
	private int videoCount;
	private String geometryCount;
	private String geometryIdsArr;
	/**
	 * Each media type's ids travel as one string. The bean never splits or validates them.
	 */
	private String jpgIdsArr;
	private String voiceIdsArr;
	private String videoIdsArr;
	private String drawQYGeometry;
	
	
	public String getGeometryCount() {
		return geometryCount;
	}
	public void setGeometryCount(String geometryCount) {
		this.geometryCount = geometryCount;
	}
	public String getGeometryIdsArr() {
		return geometryIdsArr;
	}
	public void setGeometryIdsArr(String geometryIdsArr) {
		this.geometryIdsArr = geometryIdsArr;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Autoboxes the primitive field, so the result is never null. An unset latitude comes back as
	 * 0.0.
	 */
	public Double getLatitude() {
		return latitude;
	}
	/**
	 * Unboxes into the primitive field, so passing a null Double throws NullPointerException here.
	 * The same holds for the other Double setters.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getAltitude() {
		return altitude;
	}
	public void setAltitude(Double altitude) {
		this.altitude = altitude;
	}
	/**
	 * This is the primitive overload beside setLongitude(Double). A double argument binds here
	 * without boxing, while a Double argument binds to the boxed version, and both write the same
	 * field.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getUploadTime() {
		return uploadTime;
	}
	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	public String getRangerId() {
		return rangerId;
	}
	public void setRangerId(String rangerId) {
		this.rangerId = rangerId;
	}
	public String getAlarmType() {
		return alarmType;
	}
	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	
	public List<AlarmAttachment> getAlarmAttachment() {
		return alarmAttachment;
	}
	public void setAlarmAttachment(List<AlarmAttachment> alarmAttachment) {
		this.alarmAttachment = alarmAttachment;
	}
	public void setAlarmFireGroundList(String alarmFireGroundList) {
		this.alarmFireGroundList = alarmFireGroundList;
	}
	
	public String getAlarmFireGroundList() {
		return alarmFireGroundList;
	}
	public String getDrawQYGeometry() {
		return drawQYGeometry;
	}
	public void setDrawQYGeometry(String drawQYGeometry) {
		this.drawQYGeometry = drawQYGeometry;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIs24Alarm() {
		return is24Alarm;
	}
	public void setIs24Alarm(String is24Alarm) {
		this.is24Alarm = is24Alarm;
	}
	
	public int getJpgCount() {
		return jpgCount;
	}
	public void setJpgCount(int jpgCount) {
		this.jpgCount = jpgCount;
	}
	public int getVoiceCount() {
		return voiceCount;
	}
	public void setVoiceCount(int voiceCount) {
		this.voiceCount = voiceCount;
	}
	public int getVideoCount() {
		return videoCount;
	}
	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}
	
	public String getJpgIdsArr() {
		return jpgIdsArr;
	}
	public void setJpgIdsArr(String jpgIdsArr) {
		this.jpgIdsArr = jpgIdsArr;
	}
	public String getVoiceIdsArr() {
		return voiceIdsArr;
	}
	public void setVoiceIdsArr(String voiceIdsArr) {
		this.voiceIdsArr = voiceIdsArr;
	}
	public String getVideoIdsArr() {
		return videoIdsArr;
	}
	public void setVideoIdsArr(String videoIdsArr) {
		this.videoIdsArr = videoIdsArr;
	}
	@Override
	public String toString() {
		// Prints every field except drawQYGeometry. uploadTime, alarmTime, alarmFireGroundList and
		// the attachment list appear without quotes, other strings appear in single quotes, and
		// unset fields print as null.
		return "AlarmInfo{" +
				"id='" + id + '\'' +
				", description='" + description + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", altitude=" + altitude +
				", uploadTime=" + uploadTime +
				", alarmTime=" + alarmTime +
				", rangerId='" + rangerId + '\'' +
				", alarmType='" + alarmType + '\'' +
				", alarmAttachment=" + alarmAttachment +
				", alarmFireGroundList=" + alarmFireGroundList +
				", is24Alarm='" + is24Alarm + '\'' +
				", jpgCount=" + jpgCount +
				", voiceCount=" + voiceCount +
				", videoCount=" + videoCount +
				", jpgIdsArr='" + jpgIdsArr + '\'' +
				", voiceIdsArr='" + voiceIdsArr + '\'' +
				", videoIdsArr='" + videoIdsArr + '\'' +
				", geometryCount='" + geometryCount + '\'' +
				", geometryIdsArr='" + geometryIdsArr + '\'' +
				'}';
	}
}
