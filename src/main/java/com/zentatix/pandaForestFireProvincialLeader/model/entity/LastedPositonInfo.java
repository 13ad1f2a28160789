/*
 * Records one reported position for a ranger id: the collection time, a department name, a
 * validity string and a latitude and longitude pair. All values are kept exactly as set.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

public class LastedPositonInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rangerId;
	private String collectTime;
	private String departmentName;
	/**
	 * Validity is kept as a String rather than a boolean, so callers must compare its text.
	 * Nothing here limits which values it may hold.
	 */
	private String isValid;
	/**
	 * Coordinates default to 0.0, so an unset position reads as 0, 0 rather than absent. The
	 * primitive setters also cannot receive null.
	 */
	private double latitude = 0;
	private double longitude = 0;

	public String getRangerId() {
		return rangerId;
	}

	public void setRangerId(String rangerId) {
		this.rangerId = rangerId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getCollectTime() {
		return collectTime;
	}

	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}

	public String getIsValid() {
		return isValid;
	}

	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		// One-line dump of all six fields, with strings in single quotes and coordinates as plain
		// numbers.
		return "LastedPositonInfo{" + "rangerId='" + rangerId + '\'' + ", collectTime='" + collectTime + '\''
				+ ", departmentName='" + departmentName + '\'' + ", isValid='" + isValid + '\'' + ", latitude="
				+ latitude + ", longitude=" + longitude + '}';
	}
}
