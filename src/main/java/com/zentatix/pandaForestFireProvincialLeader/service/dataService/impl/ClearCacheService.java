/*
 * Singleton that wipes locally cached data at two points in the app's life. On exit it empties
 * only the checked-item cache, the online-ranger rows and the latest-position rows. On logout it
 * empties those plus the expiry cache and the alarm, attachment, leave, sent-notice and
 * organization tables, then resets each SQL manager and closes the database. Neither method
 * returns a result or reports failure to its caller.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl;

import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CheckedDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AbsSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AlarmAttachmentSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.AlarmInfoSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.ExpireCacheSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.LastedPositonSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.LeaveSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.NoticeSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OrganizationSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.IClearCacheService;

public class ClearCacheService implements IClearCacheService {

    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain it.
     */
    private static ClearCacheService instance;

    private ClearCacheService() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each building one.
     */
    public static ClearCacheService getInstance() {
        if (instance == null) {
            synchronized (ClearCacheService.class) {
                if (instance == null) {
                    instance = new ClearCacheService();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearCacheWhenExit() {
        CheckedDataCacheImpl.getInstance().clearCheckedCache();
        OnlineRangerSqlManager.deleteAllOnlineRangers();
        LastedPositonSqlManager.doDeleteAllDatas();

    }

    @Override
    public void clearCacheWhenLoginOut() {
        CheckedDataCacheImpl.getInstance().clearCheckedCache();
        OnlineRangerSqlManager.deleteAllOnlineRangers();
        LastedPositonSqlManager.doDeleteAllDatas();
        ExpireCacheSqlManager.deletExpireCache();
        AlarmAttachmentSqlManager.deleteAllDatas();
        AlarmInfoSqlManager.deleteAllDatas();
        LeaveSqlManager.deletAllLeaveDatas();
        NoticeSqlManager.deletAllNoticeSend();
        OrganizationSqlManager.deleteAllDatas();
        AlarmAttachmentSqlManager.reset();
        AlarmInfoSqlManager.reset();
        OrganizationSqlManager.reset();
        ExpireCacheSqlManager.reset();
        HLYUserSqlManager.reset();
        LastedPositonSqlManager.reset();
        LeaveSqlManager.reset();
        NoticeSqlManager.reset();
        OnlineRangerSqlManager.reset();
        AbsSqlManager.closeDataBase();
    }
}
