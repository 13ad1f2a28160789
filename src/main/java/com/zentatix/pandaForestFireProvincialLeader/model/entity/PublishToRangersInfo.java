/*
 * Serializable holder for one notice recipient. NoticeEntity.fromJson fills it field by field from
 * each element of a notice's publishToRangers array. It keeps identity, profile, time and
 * department values as strings and three flags as booleans. Each field has one getter and one
 * setter, and toString prints all twenty-two. Nothing here parses or validates the values, so
 * times, lists and nested data stay in whatever string form the setter received.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * <pre>
 *     desc     : 消息接收护林员信息
 * </pre>
 */
public class PublishToRangersInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String cardId;
    private String nation;
    private String educational;
    private String political;
    /**
     * entryTime, registerTime, latestModifyTime and createTime are plain strings, so ordering or
     * comparing them needs parsing outside this class.
     */
    private String entryTime;
    private String address;
    /**
     * fromJson reads this from the JSON key isLocked and passes it to setLocked. When the key is
     * absent, optBoolean gives false.
     */
    private boolean isLocked;
    private String registerTime;
    private String latestModifyTime;
    /**
     * fromJson fills this with optString, so if the JSON held an array or object here, the field
     * keeps that value's text instead of a parsed list. The same holds for rangerOnlineInfo and
     * eventsData.
     */
    private String patrolDeviceList;
    private String department;
    /**
     * department, rootDepartment and departmentsPathProfile are stored separately, and nothing
     * here keeps them consistent with one another.
     */
    private String rootDepartment;
    private String departmentsPathProfile;
    private String phoneNumber;
    /**
     * Like isLocked, isDeleted and isFullTime come from JSON keys of the same name and are false
     * when the key is missing.
     */
    private boolean isDeleted;
    private boolean isFullTime;
    private String rangerOnlineInfo;
    private String userType;
    private String eventsData;
    private String createTime;
    /**
     * When fromJson fills this from the key id, a missing key leaves "" from optString. An
     * instance built any other way holds null until setId is called.
     */
    private String id;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getEducational() {
        return educational;
    }

    public void setEducational(String educational) {
        this.educational = educational;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * The setters drop the is-prefix, so setLocked, setDeleted and setFullTime are the names to
     * call. They match the bean properties locked, deleted and fullTime, not the JSON keys.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getLatestModifyTime() {
        return latestModifyTime;
    }

    public void setLatestModifyTime(String latestModifyTime) {
        this.latestModifyTime = latestModifyTime;
    }

    public String getPatrolDeviceList() {
        return patrolDeviceList;
    }

    public void setPatrolDeviceList(String patrolDeviceList) {
        this.patrolDeviceList = patrolDeviceList;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRootDepartment() {
        return rootDepartment;
    }

    public void setRootDepartment(String rootDepartment) {
        this.rootDepartment = rootDepartment;
    }

    public String getDepartmentsPathProfile() {
        return departmentsPathProfile;
    }

    public void setDepartmentsPathProfile(String departmentsPathProfile) {
        this.departmentsPathProfile = departmentsPathProfile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public boolean isFullTime() {
        return isFullTime;
    }

    public void setFullTime(boolean fullTime) {
        isFullTime = fullTime;
    }

    public String getRangerOnlineInfo() {
        return rangerOnlineInfo;
    }

    public void setRangerOnlineInfo(String rangerOnlineInfo) {
        this.rangerOnlineInfo = rangerOnlineInfo;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEventsData() {
        return eventsData;
    }

    public void setEventsData(String eventsData) {
        this.eventsData = eventsData;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PublishToRangersInfo{" +
                "userName='" + userName + '\'' +
                ", cardId='" + cardId + '\'' +
                ", nation='" + nation + '\'' +
                ", educational='" + educational + '\'' +
                ", political='" + political + '\'' +
                ", entryTime='" + entryTime + '\'' +
                ", address='" + address + '\'' +
                ", isLocked=" + isLocked +
                ", registerTime='" + registerTime + '\'' +
                ", latestModifyTime='" + latestModifyTime + '\'' +
                ", patrolDeviceList='" + patrolDeviceList + '\'' +
                ", department='" + department + '\'' +
                ", rootDepartment='" + rootDepartment + '\'' +
                ", departmentsPathProfile='" + departmentsPathProfile + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", isDeleted=" + isDeleted +
                ", isFullTime=" + isFullTime +
                ", rangerOnlineInfo='" + rangerOnlineInfo + '\'' +
                ", userType='" + userType + '\'' +
                ", eventsData='" + eventsData + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
