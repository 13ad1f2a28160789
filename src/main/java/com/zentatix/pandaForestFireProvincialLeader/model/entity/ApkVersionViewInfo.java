/*
 * Describes one published app build: ids, version number and order, package file name, release
 * time, update log and a force flag. All values are kept as given, with no parsing.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

public class ApkVersionViewInfo {
	private static final long serialVersionUID = 1L;
	private String Id;
	private String AppType;
	private String VersionNo;
	/**
	 * VersionOrder is a String, so ordering builds by it compares text. For example, "10" sorts
	 * before "9" unless a caller converts the values to numbers first.
	 */
	private String VersionOrder;
	private String ApkName;
	private String ReleaseTime;
	private String UpdateLog;
	private boolean IsForce;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAppType() {
		return AppType;
	}
	public void setAppType(String appType) {
		AppType = appType;
	}
	public String getVersionNo() {
		return VersionNo;
	}
	public void setVersionNo(String versionNo) {
		VersionNo = versionNo;
	}
	public String getVersionOrder() {
		return VersionOrder;
	}
	public void setVersionOrder(String versionOrder) {
		VersionOrder = versionOrder;
	}
	public String getApkName() {
		return ApkName;
	}
	public void setApkName(String apkName) {
		ApkName = apkName;
	}
	public String getReleaseTime() {
		return ReleaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		ReleaseTime = releaseTime;
	}
	public String getUpdateLog() {
		return UpdateLog;
	}
	public void setUpdateLog(String updateLog) {
		UpdateLog = updateLog;
	}
	/**
	 * Under JavaBeans naming these accessors expose a property called force. It reads false until
	 * setForce is called.
	 */
	public boolean isForce() {
		return IsForce;
	}
	public void setForce(boolean force) {
		IsForce = force;
	}
}
