package com.zentatix.pandaForestFireProvincialLeader.model.entity;

/**
 * Body of the legacy account login, sent with Gson, so the field names are the JSON keys.
 */
public class LoginModel {

    private String accountName;
    private String password;
    private String imei;
    private String deviceName;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
