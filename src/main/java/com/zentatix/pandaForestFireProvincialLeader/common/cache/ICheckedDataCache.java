package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;
import com.zentatix.pandaForestFireProvincialLeader.observer.observableImpl.OtherDataObservable;

import java.util.List;
import java.util.Map;

/**
 * Keeps a map from user id to a checked flag. Observers hear an ADD or REMOVE tag when checks
 * change.
 */
public interface ICheckedDataCache {

    /**
     * Interface fields are implicitly public static final, so every implementation and all
     * observers share this one observable.
     */
    OtherDataObservable otherDataObservable = new OtherDataObservable();

    /**
     * 手动改变checkedCache中对应key的值(主要是用来改变人的选中状态)
     *
     * @param key     主要是人的userId
     * @param value   对应的value
     * @param isNoifi 是否要通知观察者
     */
    void setCheckState(String key, boolean value, boolean isNoifi);

    /**
     * 手动查询checkedCache中对应key的值(主要是用来手动查询人的选中状态)
     *
     * @param key 主要是人的userId
     * @return
     */
    boolean getCheckState(String key);

    /**
     * 设置一批选中状态
     *
     * @param ids
     * @param isCheck
     */
    void setCheckStateBatch(List<String> ids, boolean isCheck, boolean isNoifi);

    /**
     * 返回选中的所有的userIds
     *
     * @return
     */
    List<String> getAllCheckedIds();

    /**
     * 返回这个mapManager
     *
     * @return
     */
    Map<String, Boolean> getMapForCheckTag();

    /**
     * 重置人的选中状态
     *
     * @param ids 在线人的userId
     */
    void resetMapState(List<String> ids);

    /**
     * 清空此cache
     */
    void clearCheckedCache();

    /**
     * 注册点名人员数据变化的观察者
     *
     * @param iObserver
     */
    void registerObserver(IObserver iObserver);

    /**
     * 解除注册点名人员数据变化的观察者
     *
     * @param iObserver
     */
    void unRegistObserver(IObserver iObserver);

    /**
     * 通知注册点名人员数据变化的观察者, data发生了变化
     *
     * @param tag
     * @param data
     */
    void notifyDatasetChanged(String tag, Object data);
}
