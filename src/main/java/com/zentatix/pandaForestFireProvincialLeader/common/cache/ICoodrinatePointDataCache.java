/*
 * Contract for keeping one list of GPS coordinate points in memory: store it, read it back, empty
 * it.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.GPSInfoEntity;

import java.util.List;

public interface ICoodrinatePointDataCache {
    void setCoordinatePoint(List<GPSInfoEntity> mDatas);

    List<GPSInfoEntity> getCoordinatePoint();
    void clearnCoordinatePoint();
}
