/*
 * Holds the logged-in account, password, token and department fields, all as strings. Each field
 * has a getter and a setter and none is checked, so a cached copy keeps exactly what was set, null
 * included.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * The logged-in user as cached by UserCacheImpl: account, department and access token. Filled by
 * Gson from the legacy login, so the field names are the JSON keys. departmentLevel is a number as
 * text.
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String password;
    /**
     * Stays null until the login reply or setAccessToken fills it, so readers must handle a
     * missing token.
     */
    private String accessToken;
    private String departmentId;
    private String departmentName;
    private String departmentCode;
    /**
     * Parse it before comparing levels: as text, "10" sorts before "9", while as numbers 10 is
     * greater.
     */
    private String departmentLevel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getDepartmentLevel() {
        return departmentLevel;
    }

    public void setDepartmentLevel(String departmentLevel) {
        this.departmentLevel = departmentLevel;
    }
}
