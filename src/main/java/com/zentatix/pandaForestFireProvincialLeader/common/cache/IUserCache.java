/*
 * Holds the current user's UserInfo in memory with get, set and clear.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.cache;

import com.zentatix.pandaForestFireProvincialLeader.model.entity.UserInfo;

public interface IUserCache {
    UserInfo getUserCache();
    void setUserCache(UserInfo userInfo);
    void clearUserCache();
}
