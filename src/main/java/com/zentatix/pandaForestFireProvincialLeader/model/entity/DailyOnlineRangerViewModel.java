package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * A ranger who came online on the day: name, phone number and online time
 * ("yyyy-MM-dd HH:mm:ss"). Filled by Gson, so the field names are the JSON keys.
 */
public class DailyOnlineRangerViewModel {

    private String rangerName;
    private String phoneNumber;
    private String onlineTime;

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

}
