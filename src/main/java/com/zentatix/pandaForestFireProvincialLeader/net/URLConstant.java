/*
 * Gateway addresses: BASE_URL is HttpManager's Retrofit base, and IP is the gateway root without
 * the service path.
 */
package com.zentatix.pandaForestFireProvincialLeader.net;

/**
 * Description:URL静态常量
 */
public class URLConstant {

    public static final String BASE_URL = "http://gateway.example:8954/api/sc-fire-monitoring-system-app-rest-app/";
    public static final String IP = "http://gateway.example:8954/api";


}
