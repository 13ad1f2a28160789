package com.zentatix.pandaForestFireProvincialLeader.net.bean;

import java.util.List;

/**
 * data of the gateway login reply: the RSA-encrypted token and the logged-in user. Filled by
 * Gson, so the field names are the JSON keys.
 */
public class NetBase {
    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The user part of the login reply: display name and roles. A login with no roles is refused.
     */
    public static class UserInfo {
        private String userName;
        private List<String> roles;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public List<String> getRoles() {
            return roles;
        }

    }
}
