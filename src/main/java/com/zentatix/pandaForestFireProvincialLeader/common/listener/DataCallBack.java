package com.zentatix.pandaForestFireProvincialLeader.common.listener;

/**
 * 弹窗等选择结果的回调
 *
 * @param <T> 回传的数据类型
 */
public interface DataCallBack<T> {

    void callback(T data);
}
