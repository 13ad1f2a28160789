/*
 * Keys and millisecond lifetimes for data that goes stale: 86400000 is 24 hours, and 86400000L *
 * 30 is 2592000000, past int range, so the L keeps the product long; isExpire checks a key,
 * setExpire records its lifetime.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

/**
 * 过期数据缓存的管理器
 */
public interface IExpireCacheManager {

    //保存用户列表的id，为惟一id
    public static final String KEY_ID_HLYUSERS_DATA_URL = "KEY_ID_HLYUSERS_DATA_URL";
    public static final String KEY_ID_ORIGANIZATION_ALL_DATA = "KEY_ID_ORIGANIZATION_DATA_URL";

    //到了24小时才开始回去新数据
    public static final long TIME_HLYUSERS_DATA_URL = 86400000;
    //组织结构的过期时间为30天
    public static final long TIME_ORGNIZATION_DATA_URL = 86400000L * 30;

    /**
     * 根据key值获取此key对应的这个数据是否已经过期
     *
     * @param key
     * @return true:已经过期了，false:没过期
     */
    boolean isExpire(String key);

    /**
     * 设置key对应的值的过期时间
     *
     * @param key
     * @param expire
     */
    void setExpire(String key, long expire);
}
