package com.zentatix.pandaForestFireProvincialLeader.common.widget;

import java.util.Map;

/**
 * 全局数据
 */
public class AppConstant {

    /**
     * 数据字典：typeId -> (code -> name)，从服务端加载前为null
     */
    public static Map<String, Map<String, String>> DATA_DICTIONARY;
}
