/*
 * Tracks which people, keyed by user id, are checked in one shared ConcurrentHashMap, and reports
 * changes through the otherDataObservable constant from the interface. Setters write the map and,
 * when asked, send an add or remove tag with the affected ids. resetMapState clears all checks,
 * announces their removal, then re-checks the ids OnlineRangerSqlManager reports online.
 * clearCheckedCache drops map and singleton, so the next getInstance builds a new one.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.ICheckedDataCache;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.observer.IObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class CheckedDataCacheImpl implements ICheckedDataCache {
    private static volatile CheckedDataCacheImpl instance;
    private ConcurrentMap<String, Boolean> mapForCheck;

    private CheckedDataCacheImpl() {
        if (mapForCheck == null) mapForCheck = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized and also double-checked under the class lock; after clearCheckedCache nulls
     * instance, this creates a new cache.
     */
    public static synchronized CheckedDataCacheImpl getInstance() {
        if (null == instance) {
            synchronized (CheckedDataCacheImpl.class) {
                if (instance == null) instance = new CheckedDataCacheImpl();
            }
        }
        return instance;
    }

    @Override
    public synchronized void setCheckState(final String key, boolean value, boolean isNoifi) {
        try {
            if (mapForCheck != null) {
                mapForCheck.put(key, value);
                List<String> ids = new ArrayList<String>();
                ids.add(key);
                // Notification goes out only when isNoifi is true: an add tag for true, a remove
                // tag for false, each with a one-element id list.
                if (value & isNoifi) {
                    notifyDatasetChanged("DATA_ID_CHECK_ADD_USERIDS_CHANGE", ids);
                } else if (!value & isNoifi) {
                    notifyDatasetChanged("DATA_ID_CHECK_REMOVE_USERIDS_CHANGE", ids);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getCheckState(String key) {
        try {
            if (mapForCheck != null) {
                // A key never set gives null; unboxing it throws, the catch prints it, and false
                // is returned.
                return mapForCheck.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public synchronized void setCheckStateBatch(List<String> ids, boolean isCheck, boolean isNoifi) {
        if (ids != null) {
            try {
                for (final String id : ids) {
                    // All ids get the same state before a single notification carries the whole
                    // list.
                    mapForCheck.put(id, isCheck);
                }
                if (isCheck & isNoifi) {
                    notifyDatasetChanged("DATA_ID_CHECK_ADD_USERIDS_CHANGE", ids);
                } else if (!isCheck & isNoifi) {
                    notifyDatasetChanged("DATA_ID_CHECK_REMOVE_USERIDS_CHANGE", ids);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<String> getAllCheckedIds() {
        List<String> userIds = new ArrayList<>();
        try {
            if (mapForCheck != null && mapForCheck.size() > 0) {
                for (Map.Entry<String, Boolean> entity : mapForCheck.entrySet()) {
                    if (entity.getValue()) {
                        userIds.add(entity.getKey());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userIds;
    }

    /**
     * Returns the live map itself, so writes made through it send no notification.
     */
    @Override
    public Map<String, Boolean> getMapForCheckTag() {
        return mapForCheck;
    }

    @Override
    public void resetMapState(List<String> mOnlineRangerIdList) {
        List<String> ids = new ArrayList<String>();
        if (mapForCheck != null) {
            // The remove notice below is sent even when nothing was checked, with an empty list.
            for (Map.Entry<String, Boolean> entity : mapForCheck.entrySet()) {
                if (entity.getValue()) {
                    ids.add(entity.getKey());
                }
            }

            // 发送命令，表示清除之前的点名的人
            notifyDatasetChanged("DATA_ID_CHECK_REMOVE_USERIDS_CHANGE", ids);
            mapForCheck.clear();
        }
        // A new map replaces the old one, also restoring a map after clearCheckedCache set it to
        // null.
        mapForCheck = new ConcurrentHashMap<>();

        // 判断是否是在线的，然后，更新他的是否选中的状态
        if (null != mOnlineRangerIdList) {
            for (String onlineId : mOnlineRangerIdList) {
                // Each id is re-set with notification: online ids become checked and announced as
                // adds, the rest unchecked and announced as removes.
                if (OnlineRangerSqlManager.isHasOnlineRanger(onlineId)) {
                    setCheckState(onlineId, true, true);
                } else {
                    setCheckState(onlineId, false, true);
                }
            }
        }
    }

    @Override
    public void clearCheckedCache() {
        try {
            if (mapForCheck != null) {
                mapForCheck.clear();
                mapForCheck = null;
            }
            // After this, an instance already held elsewhere keeps a null map: guarded methods do
            // nothing or return false or an empty list.
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerObserver(IObserver iObserver) {
        otherDataObservable.registerObserver(iObserver);
    }

    @Override
    public void unRegistObserver(IObserver iObserver) {
        otherDataObservable.unRegisterObserver(iObserver);
    }

    /**
     * Every event carries the name DATA_NAME_OTHER; the tag passed in becomes the identifier.
     */
    @Override
    public void notifyDatasetChanged(String identify, Object data) {
        // 通知观察者
        otherDataObservable.notifyChanged("DATA_NAME_OTHER", identify, data);
    }
}
