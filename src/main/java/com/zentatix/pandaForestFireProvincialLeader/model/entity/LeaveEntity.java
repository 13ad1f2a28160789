/*
 * Holds one leave application with its ids, applicant, requested period, reason, state, type and
 * approval data. Every field has a getter and a setter, and no method checks or converts a value,
 * so whatever the server or the table holds is kept as is. Times are text except uploadtime, which
 * is a long, and the day count is an int.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * A ranger's leave application and its approval. Filled by Gson, so the field names are the JSON
 * keys, and stored in table_leaveData by LeaveSqlManager. state is "0" pending, "1" approved, "2"
 * rejected.
 */
public class LeaveEntity implements Serializable {

    /**
     * A fixed serialization version keeps a passed application readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * No annotation overrides the names, so renaming this or any other field changes the JSON key
     * Gson maps and leaves that value unset.
     */
    private String user_id;
    private String rangerName;
    private String applytime;
    private String starttime;
    private String endtime;
    /**
     * Kept as a number, unlike the other times, which are text; it reads 0 until set.
     */
    private long uploadtime;
    /**
     * Not computed from starttime and endtime in this class; it holds whatever is set, 0 by
     * default.
     */
    private int daysum;
    private String reason;
    /**
     * Kept as text, so test it with equals against "0", "1" or "2"; null means no state was given.
     */
    private String state;
    private String type;
    private String approvalContent;
    private String approvalName;
    private String approvalTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public int getDaysum() {
        return daysum;
    }

    public void setDaysum(int daysum) {
        this.daysum = daysum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApprovalContent() {
        return approvalContent;
    }

    public void setApprovalContent(String approvalContent) {
        this.approvalContent = approvalContent;
    }

    public String getApprovalName() {
        return approvalName;
    }

    public void setApprovalName(String approvalName) {
        this.approvalName = approvalName;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }
}
