/*
 * Constants for the legacy service base address and two refresh intervals, kept as strings of
 * seconds; the address is read only through getUrl.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.Config;

/**
 * 旧版业务接口的地址与定时刷新设置
 */
public class ConfigSettings {

    /**
     * 旧版业务服务地址，调用处在其后拼接 "/控制器/方法"，所以结尾不带"/"
     */
    private static final String URL = "http://app-server.example:8954";

    /**
     * 热点、报警、任务反馈数量的刷新间隔，单位秒
     */
    public static final String RequestOnceTim = "60";

    /**
     * 在线护林员与选中护林员位置的刷新间隔，单位秒
     */
    public static final String RequestHLYOnceTime = "30";

    public static String getUrl() {
        return URL;
    }
}
