package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Results arrive through an RxJava Observable. The cacheKey passed when loading is the key that
 * deleteCacheByKey later takes.
 */
public interface IJsonDataCache {
    /**
     * 提供Json数据的读取，网络端相对应的数据
     *
     * @param conn
     * @param cacheKey
     * @return
     */
    Observable<String> loadJsonStr(String conn, Map<String, Object> params, String cacheKey);

    /**
     * 设置停止当次缓存任务
     */
    void stopCache();

    /**
     * 强制存入缓存
     */
    void fluchCache();

    /**
     * 根据key删除缓存中的数据
     *
     * @param key
     */
    void deleteCacheByKey(String key);

    /**
     * 返回当前缓存大小
     *
     * @return
     */
    long getCacheSize();
}
