/*
 * Contract for clearing locally cached data, once on app exit and once on logout.
 */
package com.zentatix.pandaForestFireProvincialLeader.service.dataService;

public interface IClearCacheService {

    void clearCacheWhenExit();

    void clearCacheWhenLoginOut();
}
