/*
 * Keeps the last list of GPS points handed to it in a lazily created singleton.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.ICoodrinatePointDataCache;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CoordinatePointDataCache implements ICoodrinatePointDataCache {

    private static volatile CoordinatePointDataCache instance;
    private List<GPSInfoEntity> list;

    public static CoordinatePointDataCache getInstance() {
        if (instance == null) {
            synchronized (CoordinatePointDataCache.class) {
                if (instance == null) {
                    instance = new CoordinatePointDataCache();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCoordinatePoint(List<GPSInfoEntity> mDatas) {
        // A null input is ignored and the previous list stays.
        if (mDatas==null){
            return;
        }
        // A fresh list each time, so later changes to the caller's list do not show.
        list = new ArrayList<>();
        list.addAll(mDatas);
    }

    @Override
    public List<GPSInfoEntity> getCoordinatePoint() {
        return list;
    }

    @Override
    public void clearnCoordinatePoint() {
        // Clearing empties but keeps the list, so get returns empty, not null.
        if (list != null) {
            list.clear();
        }
    }
}
