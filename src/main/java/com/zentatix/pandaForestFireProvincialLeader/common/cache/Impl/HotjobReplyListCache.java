/*
 * Keeps the last list of reply strings given to it in a lazily created singleton for later reads.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.IHotjobReplyListCache;

import java.util.ArrayList;
import java.util.List;

public class HotjobReplyListCache implements IHotjobReplyListCache {
    private static volatile HotjobReplyListCache instance;

    private List<String> list;

    public static HotjobReplyListCache getInstance() {
        if (instance == null) {
            synchronized (HotjobReplyListCache.class) {
                if (instance == null) {
                    instance = new HotjobReplyListCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void setReplyList(List<String> mDatas) {
        // Null input leaves the previous list in place.
        if (mDatas==null){
            return;
        }
        // Copies into a new list, so the caller's list can change without affecting this one.
        list = new ArrayList<>();
        list.addAll(mDatas);
    }

    @Override
    public List<String> getReplyList() {
        // Returns null until the first non-null set.
        return list;
    }

    @Override
    public void clearnReplyList() {
        if (list != null) {
            list.clear();
        }
    }
}
