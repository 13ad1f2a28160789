/*
 * Holds two static lists of soft references that live for the whole process. Only their sizes and
 * clearing are exposed, and every method synchronizes on the class, so all access to the lists
 * takes the same lock.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 以软引用保存的页面资源（列表和适配器），页面销毁时清空
 */
public class SoftResource {

    private static final List<SoftReference<Object>> list = new ArrayList<>();
    private static final List<SoftReference<Object>> adapterList = new ArrayList<>();

    public static synchronized int getListSize() {
        return list.size();
    }

    public static synchronized int getAdapterListSize() {
        return adapterList.size();
    }

    public static synchronized void clearList() {
        list.clear();
    }

    public static synchronized void clearAdapterList() {
        adapterList.clear();
    }
}
