/*
 * Carries the result of an update check: the APK download URL and file name, whether an update is
 * offered and whether it is forced, the version number, release time and change log.
 * HttpApi.checkApkUpdate returns it inside CommonResult, and Gson fills the fields by their names.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

public class VersionInfo {

    private String apkUrl;          /*apk下载路径*/
    /**
     * Gson maps the JSON key isUpdate to this field; the getter isUpdate() reads it.
     */
    private boolean isUpdate;       /*是否需要更新*/
    private boolean isForce;       /*是否需要强制更新*/
    private String versionNo;       /*版本号*/
    private String releaseTime;     /*更新时间*/
    private String updateLog;       /*更新日志*/
    private String apkName;         /*apk的名字*/

    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * Unlike the other setters it returns this, so further calls can be chained after it.
     */
    public VersionInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }


    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }
}
